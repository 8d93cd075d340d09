package clean;

import android.content.Context;

/** The browser's page bridge; pages get no calls into the app. */
public class WebstoreInterface extends WebstoreBridge {
    public WebstoreInterface(Context context) {
    }
}
