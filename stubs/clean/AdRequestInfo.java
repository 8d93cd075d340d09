// Stand-in for the ad mediation SDK's request info (the maker's SDK, repackaged into clean, not served): the slot a request was for.
package clean;

public class AdRequestInfo {
    public final String positionId;
    public final String strategy;

    public AdRequestInfo(String positionId, String strategy) {
        this.positionId = positionId;
        this.strategy = strategy;
    }

    public AdRequestInfo(String positionId) {
        this(positionId, null);
    }
}
