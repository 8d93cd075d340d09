// Stand-in for the ad mediation SDK's load error (the maker's SDK, repackaged into clean, not served): why no ad came.
package clean;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdError(String message) {
        this(0, message);
    }
}
