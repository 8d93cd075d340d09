package clean;

/** Cleans the WeChat files (type 7) without a screen of their own. */
public class WechatHandler extends FileCleanHandler {
    public WechatHandler() {
        super(7);
    }
}
