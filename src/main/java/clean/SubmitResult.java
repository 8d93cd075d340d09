package clean;

/** The feedback server's answer to a sent feedback. */
public class SubmitResult {
    private final boolean success;

    public SubmitResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
