package clean;

/** The address a page is reloaded at when its script asks for the optimized view; this app has no transcoding server, so it is the page itself. */
public class UrlHelper {
    public static String transform(String url) {
        return url;
    }
}
