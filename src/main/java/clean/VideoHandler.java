package clean;

/** Cleans videos (type 15) without a screen of their own. */
public class VideoHandler extends FileCleanHandler {
    public VideoHandler() {
        super(15);
    }
}
