// Stand-in for the Pangle (CSJ) ad SDK's activity TTPLPActivity (not served): an empty Activity, used only as a class literal.
package com.bykv.vk.openvk.activity.base;

public class TTPLPActivity extends android.app.Activity {
}
