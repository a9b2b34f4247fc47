package unnamed;

/**
 * Server environments.
 */
public class gvt {
    public enum a {
        ONLINE, PREVIEW, DAILY
    }
}
