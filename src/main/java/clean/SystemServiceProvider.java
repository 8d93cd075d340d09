package clean;

import android.content.Context;

public final class SystemServiceProvider {
    private SystemServiceProvider() {
    }

    /** null when the service is missing or the system refuses it. */
    public static Object getSystemService(Context context, String name) {
        try {
            return context.getSystemService(name);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
