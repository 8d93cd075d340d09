/*
 * Builds an AveScanInfo from a hand-made PackageInfo and checks what createFromPackage derives
 * from it. It then round-trips records through a Parcel. The roundTrip helper also asserts that
 * reading consumes exactly the bytes written, so writeToParcel and the Parcel constructor must
 * stay in step. A second pass with no signatures and no system flag, plus a default-constructed
 * record, covers the empty cases.
 */
package bravidex.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import bravidex.cloudscan.response.PluginInfoStruct;
import bravidex.cloudscan.response.RiskInfoStruct;
import clean.HashUtils;
import clean.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AveScanInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recordOfAnInstalledAppAndItsParcelRoundTrip() throws Exception {
        byte[] first = {1, 2, 3}, second = {4, 5};
        // Tags are the hex MD5 of each signature's bytes, computed here the same way the record is
        // expected to compute them.
        String tag1 = HexUtils.encode(HashUtils.getDigest("MD5").digest(first));
        String tag2 = HexUtils.encode(HashUtils.getDigest("MD5").digest(second));
        File apk = new File(app.getFilesDir(), "base.apk");
        // Gives the APK path a known length of 1234 bytes for the getApkSize checks.
        Files.write(apk.toPath(), new byte[1234]);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.sys";
        info.versionName = "2.0";
        info.setLongVersionCode(7);
        // The first signature appears twice. The expected tags [tag1, tag2] show duplicates
        // dropped and first-seen order kept, and the signature MD5 is the first signature's.
        info.signatures = new Signature[]{new Signature(first), new Signature(second), new Signature(first)};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.sys";
        info.applicationInfo.nonLocalizedLabel = "System tool";
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo.publicSourceDir = apk.getPath();

        // The last two arguments are the selected flag, read back later through isSelected, and
        // tag2, which equals one of the app's tags.
        AveScanInfo record = AveScanInfo.CREATOR.createFromPackage(app, info, true, tag2);
        assertEquals("System tool", record.getAppLabel());
        assertEquals(7, record.getVersionCode());
        assertEquals(Arrays.asList(tag1, tag2), record.getTags());
        assertEquals(tag1, record.getSignatureMd5());
        // Two bits set, 0x01 | 0x02, one for each condition in the message; the unsigned
        // non-system app below expects 0.
        assertEquals("system app and a tag equal to ign", 0x03, record.getTagBits());
        assertEquals(apk.getPath(), record.getApkPath());
        assertEquals(1234, record.getApkSize());

        // Fills the fields createFromPackage leaves empty, so the round trip also covers hash,
        // risk, plugin and database id.
        record.setFileHash(new byte[]{9, 9});
        record.setRiskInfo(new RiskInfoStruct(1, "Trojan.Test"));
        record.setPluginInfo(new PluginInfoStruct("adlib"));
        record.setDbId(42);
        AveScanInfo back = roundTrip(record);
        assertEquals("com.sys", back.getPackageName());
        assertEquals("System tool", back.getAppLabel());
        assertEquals(7, back.getVersionCode());
        assertEquals("2.0", back.getVersionName());
        assertEquals(record.getTags(), back.getTags());
        assertEquals(tag1, back.getSignatureMd5());
        assertTrue(back.isSelected());
        assertEquals(0x03, back.getTagBits());
        assertEquals(apk.getPath(), back.getApkPath());
        assertEquals(1234, back.getApkSize());
        assertArrayEquals(new byte[]{9, 9}, back.getFileHash());
        assertEquals("Trojan.Test", back.getRiskInfo().name);
        assertEquals("adlib", back.pluginInfo.name);
        assertEquals(42, back.getDbId());

        // an unsigned, non-system app: no tags, no signature, no bits; the empty record survives too
        info.signatures = null;
        info.applicationInfo.flags = 0;
        AveScanInfo unsigned = roundTrip(AveScanInfo.CREATOR.createFromPackage(app, info, false, tag2));
        assertTrue(unsigned.getTags().isEmpty());
        assertNull(unsigned.getSignatureMd5());
        assertEquals(0, unsigned.getTagBits());
        assertNull(unsigned.getRiskInfo());
        // A record with every field unset must also survive writing and reading.
        assertNull(roundTrip(new AveScanInfo()).getPackageName());
    }

    private static AveScanInfo roundTrip(AveScanInfo record) {
        Parcel parcel = Parcel.obtain();
        record.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AveScanInfo back = AveScanInfo.CREATOR.createFromParcel(parcel);
        // A data position equal to the data size means the reader consumed every byte, which
        // catches a field that is written but not read.
        assertEquals("all read", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return back;
    }
}
