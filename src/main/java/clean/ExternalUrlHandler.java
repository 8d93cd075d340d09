package clean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/** Store links (market://) leave the browser for the store app. */
public class ExternalUrlHandler {
    public static boolean handle(Context context, WebView view, String url) {
        if (url == null || !url.startsWith("market://")) {
            return false;
        }
        ActivityLauncher.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
