// Stand-in for the Tencent GDT ad SDK's activity RewardvideoPortraitADActivity (not served): an empty Activity, used only as a class literal.
package com.qq.e.ads;

public class RewardvideoPortraitADActivity extends android.app.Activity {
}
