// Stand-in for the maker's SSP ad library's activity OpenGuideActivity (not served): an empty Activity, used only as a class literal.
package org.lorvaria.ssplib;

public class OpenGuideActivity extends android.app.Activity {
}
