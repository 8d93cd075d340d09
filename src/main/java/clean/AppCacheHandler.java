package clean;

/** Cleans app caches (type 10) without a screen of their own. */
public class AppCacheHandler extends FileCleanHandler {
    public AppCacheHandler() {
        super(10);
    }
}
