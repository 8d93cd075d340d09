// Stand-in for the ad mediation SDK's native ad (obfuscated name; the maker's SDK, not served). None loads, so none is made.
package org.lorvaria.mediation.openapi;

import org.lorvaria.mediation.core.base.d;

public class l extends d {
    public boolean s() {
        return false;
    }

    public void a(p binder) {
    }
}
