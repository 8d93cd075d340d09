// Stand-in for the maker's request-param builder (repackaged into clean, not served): the app's identity as a query.
package clean;

import android.content.Context;

public final class ParamBuilder {
    private static final ParamBuilder INSTANCE = new ParamBuilder();

    public static ParamBuilder getInstance() {
        return INSTANCE;
    }

    public String build(Context context, String clientId, String channelId, String extra) {
        return "pkg=" + context.getPackageName() + "&cid=" + clientId + "&ch=" + channelId + "&ex=" + extra;
    }
}
