// Stand-in for the ad mediation SDK's request info (the maker's SDK, not served): the placement asked for.
package clean;

public class AdRequestInfo {
    public final String placementId;

    public AdRequestInfo(String placementId) {
        this.placementId = placementId;
    }
}
