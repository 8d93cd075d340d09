package clean;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * An installed package's tags for the virus database: the hex MD5 of each signing certificate, in
 * signer order, without repeats. A package read without signatures has none.
 */
public final class TagCollector {
    public static final TagCollector INSTANCE = new TagCollector();

    private TagCollector() {
    }

    public List<String> collect(PackageInfo packageInfo) {
        Signature[] signers = packageInfo.signatures;
        if ((signers == null || signers.length == 0) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && packageInfo.signingInfo != null) {
            signers = packageInfo.signingInfo.getApkContentsSigners();
        }
        List<String> tags = new ArrayList<>();
        if (signers != null) {
            for (Signature signer : signers) {
                String tag = HexUtils.encode(HashUtils.getDigest("MD5").digest(signer.toByteArray()));
                if (!tags.contains(tag)) tags.add(tag);
            }
        }
        return tags;
    }
}
