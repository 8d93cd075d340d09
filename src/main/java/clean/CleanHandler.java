package clean;

import android.app.Activity;

/** One category's step of the clean chain: it opens its row's cleaner, else hands the row on. */
public abstract class CleanHandler {
    CleanHandler next;
    private final int type;

    protected CleanHandler(int type) {
        this.type = type;
    }

    void handle(Activity activity, CleanItem item, int type, CleanChain chain) {
        if (type == this.type) {
            open(activity, item, chain);
        } else if (next != null) {
            next.handle(activity, item, type, chain);
        }
    }

    /** Opens the row's cleaner; the screen is started with the row's type as request code, so the row is refreshed when it returns. */
    protected abstract void open(Activity activity, CleanItem item, CleanChain chain);
}
