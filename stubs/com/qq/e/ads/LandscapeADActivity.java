// Stand-in for the Tencent GDT ad SDK's activity LandscapeADActivity (not served): an empty Activity, used only as a class literal.
package com.qq.e.ads;

public class LandscapeADActivity extends android.app.Activity {
}
