package clean;

/** Pixel sizes computed as floats, rounded to whole pixels. */
public final class DimensionConverter {
    private DimensionConverter() {
    }

    public static int toInt(float px) {
        return Math.round(px);
    }
}
