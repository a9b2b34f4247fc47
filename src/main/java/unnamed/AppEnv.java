package unnamed;

/**
 * Server environments.
 */
public enum AppEnv {
    ONLINE, PREVIEW, DAILY
}
