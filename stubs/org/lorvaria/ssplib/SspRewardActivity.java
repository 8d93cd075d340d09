// Stand-in for the maker's SSP ad library's activity SspRewardActivity (not served): an empty Activity, used only as a class literal.
package org.lorvaria.ssplib;

public class SspRewardActivity extends android.app.Activity {
}
