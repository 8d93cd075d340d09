package clean;

/** Cleans big files (type 19) without a screen of their own. */
public class BigFileHandler extends FileCleanHandler {
    public BigFileHandler() {
        super(19);
    }
}
