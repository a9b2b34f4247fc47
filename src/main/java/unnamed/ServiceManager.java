package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Service lookup and the application, for the app's code. Services live in the ServiceRegistry.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private static final Config CONFIG = new Config();
    private static Application application;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static ServiceRegistry getRegistry() {
        return ServiceRegistry.getInstance();
    }

    public static <T> T getService(String name) {
        return ServiceRegistry.getInstance().getService(name);
    }

    public static <T> T findService(String name) {
        return getService(name);
    }

    public static <T> T findServiceByInterface(String name) {
        return getService(name);
    }

    /**
     * App-wide settings.
     */
    public static class Config {
        /**
         * This app shows its privacy policy before the splash goes on.
         */
        public boolean isPrivacyPolicyShown() {
            return true;
        }
    }
}
