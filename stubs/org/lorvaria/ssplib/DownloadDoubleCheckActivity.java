// Stand-in for the maker's SSP ad library's activity DownloadDoubleCheckActivity (not served): an empty Activity, used only as a class literal.
package org.lorvaria.ssplib;

public class DownloadDoubleCheckActivity extends android.app.Activity {
}
