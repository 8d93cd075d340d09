package clean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests used by the antivirus engine: file contents by SHA-256 (as the jar manifest's
 * SHA-256-Digest), lookup keys by MD5 of their UTF-8 text.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] digestStream(InputStream in) throws IOException {
        MessageDigest digest = getDigest("SHA-256");
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) digest.update(buffer, 0, n);
        }
        return digest.digest();
    }

    public static byte[] digestString(String text) {
        return getDigest("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
