/*
 * Decodes Base64 text with Android's DEFAULT flags; invalid input throws IllegalArgumentException.
 */
package clean;

import android.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
