package clean;

/** Cleans the QQ files (type 8) without a screen of their own. */
public class QqHandler extends FileCleanHandler {
    public QqHandler() {
        super(8);
    }
}
