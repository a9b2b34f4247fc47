package unnamed;


public class SplashConfig {
    /**
     * Whether the splash fetches and shows ads: the app's setting splash_ad_enabled.
     */
    public static boolean isAdEnabled() {
        return ServiceManager.getApplication().getResources().getBoolean(R.bool.splash_ad_enabled);
    }
}
