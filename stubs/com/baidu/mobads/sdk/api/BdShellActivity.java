// Stand-in for the Baidu Mobads SDK's activity BdShellActivity (not served): an empty Activity, used only as a class literal.
package com.baidu.mobads.sdk.api;

public class BdShellActivity extends android.app.Activity {
}
