// Stand-in for the ad mediation SDK's ad type codes (the maker's SDK, not served).
package clean;

public class AdTypes {
    public static final int NATIVE_TYPE_156_100 = 156100;
    public static final int INTERSTITIAL_TYPE_2_3 = 23;
}
