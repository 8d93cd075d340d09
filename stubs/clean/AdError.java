// Stand-in for the Hulk ad-mediation SDK's load error (repackaged into clean, not served): a code and a message.
package clean;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
