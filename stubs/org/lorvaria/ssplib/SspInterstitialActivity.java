// Stand-in for the maker's SSP ad library's activity SspInterstitialActivity (not served): an empty Activity, used only as a class literal.
package org.lorvaria.ssplib;

public class SspInterstitialActivity extends android.app.Activity {
}
