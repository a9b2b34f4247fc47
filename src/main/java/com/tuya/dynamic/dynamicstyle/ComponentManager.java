/*
 * Process-wide singleton that, on first use, reads each asset at the root of the assets folder
 * whose name starts with pageConfig or styleConfig. Gson parses each file as a JSON object keyed
 * by name, and the results are merged into componentMap and styleMap. When two files share a key,
 * the file read later replaces the earlier entry, in the order the asset listing returns them. The
 * constructor logs and swallows any parse failure, which can leave the maps only partly filled.
 */
package com.tuya.dynamic.dynamicstyle;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuya.dynamic.dynamicstyle.beans.AttrBean;
import com.tuya.dynamic.dynamicstyle.beans.ComponentBean;
import com.tuya.dynamic.dynamicstyle.utils.AssetsParseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComponentManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread can
     * never see a reference to a partly built instance.
     */
    private static volatile ComponentManager instance;
    private static String TAG = "DynamicComponent";
    public HashMap<String, ComponentBean> componentMap;
    public HashMap<String, AttrBean> styleMap = new HashMap<>();

    private ComponentManager(Context context) {
        try {
            // Any exception from init, including malformed JSON, is only logged, so the singleton
            // still exists, holding whatever entries were merged before the failure.
            init(context);
        } catch (Exception e) {
            Log.e(TAG, "parse config.json error " + e.getMessage());
        }
    }

    /**
     * Only the Context from the first call is used; later calls ignore their argument.
     */
    public static ComponentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ComponentManager.class) {
                if (instance == null) {
                    instance = new ComponentManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Calling this again replaces both maps with new ones instead of adding to them, so entries
     * from files that no longer exist disappear.
     */
    public void init(Context context) throws IOException {
        Gson gson = new Gson();

        componentMap = new HashMap<>();
        styleMap = new HashMap<>();
        List<String> fileConfigList = new ArrayList<>();
        List<String> fileStyleList = new ArrayList<>();

        // Lists only the top level of the assets folder, so config files in subfolders are never
        // scanned.
        String[] fileList = context.getAssets().list("");
        long start = System.currentTimeMillis();
        for (String file : fileList) {
            if (file.startsWith("pageConfig")) {
                fileConfigList.add(file);
            }
            if (file.startsWith("styleConfig")) {
                fileStyleList.add(file);
            }
        }
        for (String file : fileList) {
            Log.e(TAG, "file======" + file);
        }
        for (String jsonPath : fileConfigList) {
            String source = AssetsParseUtils.getFromAssets(context, jsonPath);
            // Each file must hold one JSON object whose keys become component names; putAll lets a
            // later file replace an earlier file's entry with the same key.
            HashMap<String, ComponentBean> tempMap = gson.fromJson(source, new
                    TypeToken<java.util.HashMap<String, ComponentBean>>() {
                    }.getType());
            componentMap.putAll(tempMap);

            Log.e(TAG, "componentMap======" + source);
        }

        for (String stylePath : fileStyleList) {
            String styleSource = AssetsParseUtils.getFromAssets(context, stylePath);
            HashMap<String, AttrBean> styleListTemp = gson.fromJson(styleSource, new TypeToken<HashMap<String, AttrBean>>() {
            }.getType());
            styleMap.putAll(styleListTemp);
            Log.e(TAG, "styleMap======" + styleSource);
        }
        Log.e(TAG, "time======" + (System.currentTimeMillis() - start));
    }

    public HashMap<String, ComponentBean> getComponentBeans() {
        return componentMap;
    }

    /**
     * Returns null when the style name is absent.
     */
    public AttrBean getAttrBeanByName(String styleName) {
        if (styleMap == null) {
            return null;
        }
        if (styleMap.containsKey(styleName)) {
            return styleMap.get(styleName);
        }
        return null;
    }

}
