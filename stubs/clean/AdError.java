// Stand-in for the ad mediation SDK's load error (the maker's SDK, not served): why no ad came.
package clean;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
