/*
 * Forwards dp-to-pixel conversion to DialogUtil.dp2px, which truncates to an int.
 */
package clean;

import android.content.Context;

public class DimenUtils {
    public static int dp2px(Context context, float dp) {
        return DialogUtil.dp2px(context, dp);
    }
}
