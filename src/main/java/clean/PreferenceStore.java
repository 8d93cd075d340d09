/*
 * Holds one application context in a lazily created singleton and writes string settings into
 * ave_pref.
 */
package clean;

import android.content.Context;

/**
 * The antivirus engine's settings: SharedPreferences "ave_pref", where setLogin writes too.
 */
public final class PreferenceStore {
    private static PreferenceStore instance;
    private final Context context;

    private PreferenceStore(Context context) {
        // Keeping the application context instead of the caller's means no activity is held for
        // the process's life.
        this.context = context.getApplicationContext();
    }

    public static synchronized PreferenceStore get(Context context) {
        // Synchronized, so two first calls cannot build two instances; the context of any later
        // call is ignored.
        if (instance == null) instance = new PreferenceStore(context);
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void put(String key, String value) {
        context.getSharedPreferences("ave_pref", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
