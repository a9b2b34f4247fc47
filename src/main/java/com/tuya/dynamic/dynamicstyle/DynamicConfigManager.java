/*
 * Loads tab and user-center definitions from the dynamic_config.json asset and keeps them in one
 * shared instance. init parses the file and then inserts the configured tabs into the TabModule
 * that TabModuleLoader builds from the app config. getUserCenterConfigBeans parses on first use if
 * init never ran. getTabConfigBeans never parses by itself and returns an empty list until init or
 * parse has run.
 */
package com.tuya.dynamic.dynamicstyle;

import android.content.Context;

import com.tuya.dynamic.dynamicstyle.beans.TabConfigBean;
import com.tuya.dynamic.dynamicstyle.beans.UserCenterConfigBean;
import com.tuya.dynamic.dynamicstyle.utils.AssetsParseUtils;
import com.tuya.dynamic.dynamicstyle.utils.TransformUtil;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabModule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.JsonParser;
import unnamed.ServiceManager;
import unnamed.TabModuleLoader;
import unnamed.TypeReference;

public class DynamicConfigManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DynamicConfigManager instance;

    private DynamicConfigManager() {
    }

    public static DynamicConfigManager getInstance() {
        if (instance == null) {
            synchronized (DynamicConfigManager.class) {
                if (instance == null) {
                    instance = new DynamicConfigManager();
                }
            }
        }
        return instance;
    }

    private List<TabConfigBean> tabConfigBeans = new ArrayList<>();
    private List<UserCenterConfigBean> userCenterConfigBeans = new ArrayList<>();

    /**
     * Set by init or by the first getUserCenterConfigBeans call, so that getter parses the file
     * lazily at most once.
     */
    private boolean isInit = false;

    public void init(Context context) {
        isInit = true;
        parse(context);
        addTabs(context);
    }

    /**
     * Each call inserts the configured tabs again. A title is used as a string resource when
     * transformString finds one, and as literal text otherwise. A position of -1, or one not below
     * the current list size, appends. Sizes are checked as the list grows: with 3 existing tabs,
     * position 1 inserts at index 1, while position 3 appends.
     */
    public void addTabs(Context context) {
        TabModule tabModule = TabModuleLoader.load(context, AppConfig.getInstance().getConfig());
        for (TabConfigBean tabConfigBean : tabConfigBeans) {
            TabConfig tabConfig = new TabConfig();
            tabConfig.tabGetter = tabConfigBean.tabGetter;
            int transString = TransformUtil.transformString(tabConfigBean.title, context);
            if (transString == 0) {
                tabConfig.name = tabConfigBean.title;
            } else {
                tabConfig.name = context.getResources().getString(transString);
            }
            int position = tabConfigBean.position;
            if (position != -1 && position < tabModule.tabList.size()) {
                //有位置
                tabModule.tabList.add(position, tabConfig);
            } else {
                tabModule.tabList.add(tabConfig);
            }
        }
    }

    /**
     * Reads the whole file as a map, then re-serialises the tabs and userCenter sections and
     * parses each into its own bean type; a missing section gives an empty list. A null context
     * leaves the previous lists in place.
     */
    public void parse(Context context) {
        if (context == null) {
            return;
        }
        JsonParser parser = new JsonParser();
        String json = AssetsParseUtils.getFromAssets(context, "dynamic_config.json");
        Type mapType = new TypeReference<HashMap<String, Object>>() {
        }.getType();
        Map<String, Object> jsonMap = parser.fromJson(json, mapType);
        String tabJson = parser.toJson(jsonMap.get("tabs"));
        String userCenterJson = parser.toJson(jsonMap.get("userCenter"));
        Type tabListType = new TypeReference<List<TabConfigBean>>() {
        }.getType();
        Type userCenterListType = new TypeReference<List<UserCenterConfigBean>>() {
        }.getType();
        List<TabConfigBean> tabs = parser.fromJson(tabJson, tabListType);
        List<UserCenterConfigBean> userCenter = parser.fromJson(userCenterJson, userCenterListType);
        tabConfigBeans = tabs != null ? tabs : new ArrayList<TabConfigBean>();
        userCenterConfigBeans = userCenter != null ? userCenter : new ArrayList<UserCenterConfigBean>();
    }

    public List<TabConfigBean> getTabConfigBeans() {
        return tabConfigBeans;
    }

    public List<UserCenterConfigBean> getUserCenterConfigBeans() {
        if (!isInit) {
            parse(ServiceManager.getAppContext());
            isInit = true;
        }
        return userCenterConfigBeans;
    }
}
