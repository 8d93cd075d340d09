package clean;

/** Cleans documents (type 18) without a screen of their own. */
public class DocHandler extends FileCleanHandler {
    public DocHandler() {
        super(18);
    }
}
