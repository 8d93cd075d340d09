// Stand-in for the ad mediation SDK's base ad under its plain name (the maker's SDK, not served); d is its obfuscated name.
package org.lorvaria.mediation.core.base;

public class BaseAd extends d {
}
