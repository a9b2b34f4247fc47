package unnamed;

public class UrlUtil {
    /**
     * The last path segment of a URL, without its query.
     */
    public static String getFileName(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
