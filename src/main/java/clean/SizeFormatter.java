package clean;

import java.util.Locale;

/** A byte count as B/KB/MB/GB with one decimal; a negative count gives the fallback text. */
public class SizeFormatter {
    public static CharSequence format(long bytes) {
        return format(bytes, "0 B");
    }

    public static CharSequence format(long bytes, String fallback) {
        if (bytes < 0) {
            return fallback;
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
