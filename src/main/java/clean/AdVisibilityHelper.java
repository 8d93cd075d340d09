package clean;

import android.view.View;

/** Whether an ad card shows its "not interested" button. */
public class AdVisibilityHelper {
    public static int getDislikeVisibility() {
        return View.VISIBLE;
    }
}
