// Stand-in for the maker's SSP ad library's activity SspWebViewActivity (not served): an empty Activity, used only as a class literal.
package org.lorvaria.ssplib;

public class SspWebViewActivity extends android.app.Activity {
}
