// Stand-in for the maker's key store (repackaged into clean, not served; its key is hidden): a random key per process.
package clean;

import java.util.UUID;

public final class KeyProvider {
    private static final String KEY = UUID.randomUUID().toString();

    public static String getKey() {
        return KEY;
    }
}
