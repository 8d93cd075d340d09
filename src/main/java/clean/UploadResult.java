package clean;

/** The feedback server's answer to an image upload: success and the image's URL. */
public class UploadResult {
    private final boolean success;
    private final String url;

    public UploadResult(boolean success, String url) {
        this.success = success;
        this.url = url;
    }

    public boolean isSuccess() {
        return success;
    }

    public String url() {
        return url;
    }
}
