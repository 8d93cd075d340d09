package clean;

/** Cleans downloads (type 20) without a screen of their own. */
public class DownloadHandler extends FileCleanHandler {
    public DownloadHandler() {
        super(20);
    }
}
