package clean;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    /**
     * The token should be that of the window showing the keyboard; flags of 0 request no special
     * hiding behaviour.
     */
    public static void hide(Context context, IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(windowToken, 0);
    }
}
