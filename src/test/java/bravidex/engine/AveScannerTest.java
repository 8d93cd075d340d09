/*
 * Tests AveScanner against a one-record virus database written by VirusDb. It covers the signature
 * lookup by package, version code and tag, and the failure with no database. It also covers the
 * APK digests gathered under scan modes 1 and 2, including an APK path with no file behind it.
 */
package bravidex.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import bravidex.VirusDb;
import clean.HashUtils;
import clean.VdbInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AveScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void matchesRecordsAndDigestsTheApk() throws Exception {
        // One record keyed on com.a, version 5 and tag aa01, with match bits 1, id 42 and name
        // Trojan.Test.
        VirusDb.write(app, VirusDb.key("com.a", 5, "aa01"), 1, 42, "Trojan.Test");
        VdbInfoProvider provider = VdbInfoProvider.open(app);
        AveScanInfo info = new AveScanInfo();
        info.setPackageName("com.a");
        info.setVersionCode(5);
        // the first tag matches, the last does not: the match stands
        info.setTags(Arrays.asList("aa01", "bb02"));
        // A match copies the record id 42 into the info.
        assertTrue(AveScanner.instance.matchSignatures(provider, info));
        assertEquals(42, info.getDbId());
        info.setTags(Arrays.asList("bb02"));
        // dbId is reset so the failed match can be seen to leave it at 0.
        info.setDbId(0);
        assertFalse(AveScanner.instance.matchSignatures(provider, info));
        assertEquals(0, info.getDbId());
        try {
            AveScanner.instance.matchSignatures(null, info);
            fail();
        } catch (NullPointerException expected) {
            // no database, no scan
        }

        // scan mode 1 hashes the APK, 2 reads its code entries (the manifest's digest where it has one)
        byte[] dex = "dex".getBytes(StandardCharsets.UTF_8), so = "elf".getBytes(StandardCharsets.UTF_8);
        // 32 bytes of 7, the length of a SHA-256 digest, listed in the manifest for classes.dex so
        // a listed digest can be told apart from a computed one.
        byte[] listed = new byte[32];
        Arrays.fill(listed, (byte) 7);
        File apk = new File(app.getFilesDir(), "a.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            add(zip, "META-INF/MANIFEST.MF", ("Manifest-Version: 1.0\r\n\r\nName: classes.dex\r\nSHA-256-Digest: "
                    + Base64.encodeToString(listed, Base64.NO_WRAP) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            add(zip, "classes.dex", dex);
            add(zip, "lib/arm64-v8a/libx.so", so);
            // Same bytes as the .so but under res/; the expected entries leave it out, so only the
            // dex and the native library count as code entries.
            add(zip, "res/raw/a.bin", so);
        }
        info.setTags(Arrays.asList("aa01"));
        info.setApkPath(apk.getPath());
        info.setScanMode(1 | 2);
        assertFalse("the tag match is left to the record lookup, which has no engine record",
                AveScanner.instance.matchSignatures(provider, info));
        // Mode 1 stored the digest of the whole file even though no record matched.
        assertArrayEquals(HashUtils.digestStream(new FileInputStream(apk)), info.getFileHash());
        // The code entries are read here, in lookupRecord, not in matchSignatures; its return
        // value is not checked.
        AveScanner.instance.lookupRecord(provider, info);
        List<String> names = new ArrayList<>();
        for (AveScanInfo.FileEntry entry : info.getFileEntries()) names.add(entry.entryName);
        assertEquals(Arrays.asList("classes.dex", "lib/arm64-v8a/libx.so"), names);
        // classes.dex takes the manifest's listed digest, while libx.so has none listed and gets a
        // digest of its own bytes.
        assertArrayEquals(listed, info.getFileEntries().get(0).digest);
        assertArrayEquals(HashUtils.digestStream(new ByteArrayInputStream(so)), info.getFileEntries().get(1).digest);

        AveScanInfo missing = new AveScanInfo();
        missing.setApkPath(new File(app.getFilesDir(), "none.apk").getPath());
        missing.setScanMode(1);
        // An APK path with no file makes lookupRecord return false instead of throwing.
        assertFalse(AveScanner.instance.lookupRecord(provider, missing));
        provider.close();
    }

    private static void add(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
