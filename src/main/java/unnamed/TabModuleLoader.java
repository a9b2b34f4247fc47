package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.appshell.config.TabConfig;
import com.tuya.smart.appshell.model.TabModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the TabModule of a configuration once and hands out that same module afterwards, so tabs
 * added to it (DynamicConfigManager) stay.
 */
public class TabModuleLoader {

    private static final Map<String, TabModule> MODULES = new HashMap<>();

    public static synchronized TabModule load(Context context, String config) {
        TabModule module = MODULES.get(config);
        if (module == null) {
            module = new TabModule();
            JSONObject json = JSON.parseObject(config);
            if (json != null && json.getJSONArray("tabs") != null) {
                module.tabList.addAll(json.getJSONArray("tabs").toJavaList(TabConfig.class));
            }
            MODULES.put(config, module);
        }
        return module;
    }
}
