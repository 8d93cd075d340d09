// Stand-in for the maker's ad-mediation SDK's native ad screen (not served): no ad loads, so it takes its "no ad" path and closes.
package org.galmera.mediation.activity;

import android.app.Activity;
import android.os.Bundle;

public class InlandNatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
