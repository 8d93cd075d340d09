package clean;

public class ImageFormats {
    /** Whether files of this extension can be animated (GIF, WebP). */
    public static boolean isAnimated(String extension) {
        return "gif".equalsIgnoreCase(extension) || "webp".equalsIgnoreCase(extension);
    }
}
