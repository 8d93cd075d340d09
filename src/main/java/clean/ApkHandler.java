package clean;

/** Cleans APKs (type 14) without a screen of their own. */
public class ApkHandler extends FileCleanHandler {
    public ApkHandler() {
        super(14);
    }
}
