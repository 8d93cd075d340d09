// Stand-in for the Pangle (CSJ) ad SDK's activity TTDislikeWebViewActivity (not served): an empty Activity, used only as a class literal.
package com.bykv.vk.openvk.dislike;

public class TTDislikeWebViewActivity extends android.app.Activity {
}
