// Stand-in for the Pangle (CSJ) ad SDK's activity TTMiddlePageActivity (not served): an empty Activity, used only as a class literal.
package com.bykv.vk.openvk.activity.base;

public class TTMiddlePageActivity extends android.app.Activity {
}
