package clean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The deep clean's category handlers, asked in the order added; the first whose type matches opens the row. */
public class CleanChain {
    private final List<CleanHandler> handlers = new ArrayList<>();
    private CleanHandler first;

    public CleanChain addHandler(CleanHandler handler) {
        handlers.add(handler);
        return this;
    }

    /** Links the handlers in the order they were added. */
    public void execute() {
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).next = i + 1 < handlers.size() ? handlers.get(i + 1) : null;
        }
        first = handlers.isEmpty() ? null : handlers.get(0);
    }

    public void startActivity(Activity activity, CleanItem item, int type, CleanChain chain) {
        if (first != null) {
            first.handle(activity, item, type, chain);
        }
    }
}
