package clean;

import android.content.Context;

import com.ads.sdk.AppEnv;

/** The application context, as App set it in AppEnv. */
public class AppContext {
    public static Context getContext() {
        return AppEnv.getContext();
    }
}
