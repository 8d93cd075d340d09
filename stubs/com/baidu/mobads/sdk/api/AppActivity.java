// Stand-in for the Baidu Mobads SDK's activity AppActivity (not served): an empty Activity, used only as a class literal.
package com.baidu.mobads.sdk.api;

public class AppActivity extends android.app.Activity {
}
