// Stand-in for the Baidu Mobads SDK's activity MobRewardVideoActivity (not served): an empty Activity, used only as a class literal.
package com.baidu.mobads.sdk.api;

public class MobRewardVideoActivity extends android.app.Activity {
}
