// Stand-in for the ad mediation SDK's base ad (obfuscated name; the maker's SDK, not served).
package org.lorvaria.mediation.core.base;

public class d {
}
