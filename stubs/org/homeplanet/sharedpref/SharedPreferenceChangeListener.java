// Stand-in for the maker's shared-preference library (org.homeplanet, not served): a change of one key, with its new value as text.
package org.homeplanet.sharedpref;

public interface SharedPreferenceChangeListener {
    void onSharedPreferenceChanged(String key, String value);
}
