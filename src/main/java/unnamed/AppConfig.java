package unnamed;

import com.tuya.dynamic.dynamicstyle.utils.AssetsParseUtils;
import com.tuya.smart.api.MicroContext;

/**
 * The app shell's configuration: the JSON of asset "appshell_config.json" (its "tabs" list the
 * home host's tabs).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private String config;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String getConfig() {
        if (config == null) {
            config = AssetsParseUtils.getFromAssets(MicroContext.getApplication(), "appshell_config.json");
        }
        return config;
    }
}
