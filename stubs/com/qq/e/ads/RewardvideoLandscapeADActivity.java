// Stand-in for the Tencent GDT ad SDK's activity RewardvideoLandscapeADActivity (not served): an empty Activity, used only as a class literal.
package com.qq.e.ads;

public class RewardvideoLandscapeADActivity extends android.app.Activity {
}
