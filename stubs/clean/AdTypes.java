// Stand-in for the ad mediation SDK's ad types (the maker's SDK, repackaged into clean, not served): the shapes asked for.
package clean;

public enum AdTypes {
    NATIVE_TYPE_156_100,
    NATIVE_TYPE_178_100,
    INTERSTITIAL_TYPE_2_3
}
