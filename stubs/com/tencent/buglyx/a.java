// Stand-in for Tencent Bugly's obfuscated entry class (not served): init(context, appId) does nothing; no crash data is sent.
package com.tencent.buglyx;

import android.content.Context;

public class a {
    public static void a(Context context, String appId) {
    }
}
