/*
 * Decides whether an app described by an AveScanInfo matches entries in the data reached through a
 * VdbInfoProvider. matchSignatures first offers hashes built from the package name, version code
 * and each tag to matchHash and ORs the returned bits. When scanMode is nonzero it then hands off
 * to lookupRecord and returns that result instead. lookupRecord fills in missing file data, builds
 * the provider's engine handle once from table y, uses the native y() result as a record id and
 * applies the matching row of table x. The provider's engineHandle is shared state: 0 means not
 * yet built and -1 means building produced nothing.
 */
package bravidex.engine;

import android.database.Cursor;
import android.text.TextUtils;

import clean.VdbInfoProvider;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import clean.Base64Utils;
import clean.HexUtils;
import clean.HashUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * AVE引擎对应用文件的扫描
 */
public final class AveScanner {

    /**
     * Created in the static initializer; the native methods are instance methods, so the code
     * below calls them through this object.
     */
    public static final AveScanner instance;

    public static final String[] skipEntries;

    static {
        instance = new AveScanner();
        // These are exact entry names. Any other entry is scanned only when it lies under lib/
        // and ends in .so.
        skipEntries = new String[]{"classes.dex", "AndroidManifest.xml"};
    }

    public native int init(byte[] bytes);

    public native long c();

    public native int y(long id, String str);

    public native void r(long id);

    public native boolean a(long id, byte[] features, byte[] result);

    public native String t(String str, String str2);

    public native byte[] s(byte[] src);

    public native byte[] p(byte[] src);

    /**
     * Appends a FileEntry for each APK entry that is classes.dex, AndroidManifest.xml, or under
     * lib/ and ending in .so. Because it appends, a second call would add duplicates, which is why
     * lookupRecord only calls it when the list is null or empty. Any exception stops the scan
     * quietly and keeps the entries already added; only close() can throw out of here.
     */
    public void readEntries(AveScanInfo scanInfo) throws IOException {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(scanInfo.getApkPath());
            // The manifest is parsed once; its per-entry attributes can supply ready-made digests
            // so those entries need not be read.
            ZipEntry manifestEntry = zipFile.getEntry("META-INF/MANIFEST.MF");
            Manifest manifest = null;
            if (manifestEntry != null) {
                manifest = new Manifest(zipFile.getInputStream(manifestEntry));
            }
            Iterator iterator = CollectionsKt.iterator(zipFile.entries());
            while (iterator.hasNext()) {
                ZipEntry zipEntry = (ZipEntry) iterator.next();
                String entryName = zipEntry.getName();
                // Case-sensitive: lib/arm64-v8a/libfoo.so matches, while assets/x.so and LIB/a.so
                // do not.
                if (ArraysKt.contains(skipEntries, entryName) ||
                        (StringsKt.startsWith(entryName, "lib/", false) && StringsKt.endsWith(entryName, ".so", false))) {
                    // Created on the first match, so an APK with no matching entries leaves
                    // fileEntries null.
                    if (scanInfo.getFileEntries() == null) {
                        scanInfo.setFileEntries(new ArrayList<>());
                    }
                    ArrayList<AveScanInfo.FileEntry> fileEntries = scanInfo.getFileEntries();
                    Intrinsics.checkNotNull(fileEntries);
                    AveScanInfo.FileEntry fileEntry = new AveScanInfo.FileEntry();
                    fileEntry.entryName = entryName;
                    fileEntry.size = zipEntry.getSize();
                    String encoded = null;
                    if (manifest != null) {
                        Attributes attributes = manifest.getAttributes(entryName);
                        if (attributes != null) {
                            encoded = attributes.getValue("SHA-256-Digest");
                        }
                    }
                    // A present, decodable SHA-256-Digest attribute is used as is; a decode
                    // failure leaves digest null so the entry is hashed from its stream below.
                    if (!TextUtils.isEmpty(encoded)) {
                        try {
                            fileEntry.digest = Base64Utils.decode(encoded);
                        } catch (Throwable ignored) {
                            //nothing to do
                        }
                    }
                    if (fileEntry.digest == null) {
                        fileEntry.digest = HashUtils.digestStream(zipFile.getInputStream(zipEntry));
                    }
                    fileEntries.add(fileEntry);
                }
            }
        } catch (Exception ignored) {
            //nothing to do
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
        }
    }

    /**
     * Returns true only when a row of table x was applied to scanInfo. Hashing the file and
     * reading entries alone return false, and failing to open the APK for hashing returns false at
     * once, before the entry and lookup steps.
     */
    public boolean lookupRecord(VdbInfoProvider vdbInfoProvider, AveScanInfo scanInfo) {
        try {
            int scanType = 0;
            if ((scanInfo.getScanMode() & 1) != 0 && scanInfo.getFileHash() == null) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(scanInfo.getApkPath());
                    scanInfo.setFileHash(HashUtils.digestStream(inputStream));
                } catch (Exception ex) {
                    return false;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
            if ((scanInfo.getScanMode() & 2) != 0) {
                if (scanInfo.getFileEntries() == null || scanInfo.getFileEntries().isEmpty()) {
                    readEntries(scanInfo);
                }
            }
            if ((scanInfo.getScanMode() & 4) != 0) {
                // A handle of 0 means none has been built for this provider yet, so the rows of
                // table y are loaded once and reused by later calls.
                long engId = vdbInfoProvider.engineHandle;
                if (engId == 0) {
                    Cursor cursor = null;
                    if (vdbInfoProvider.database != null) {
                        engId = instance.c();
                        try {
                            // Every row of y is passed to a(): a null in column f is passed as
                            // null, column s is passed as read.
                            cursor = vdbInfoProvider.database.query("y", new String[]{"f", "s"},
                                    null, null, null, null, null, null);
                            if (!cursor.isClosed() && cursor.moveToFirst() && cursor.getCount() > 0) {
                                do {
                                    byte[] flagBits = null;
                                    if (!cursor.isNull(0)) {
                                        flagBits = cursor.getBlob(0);
                                    }
                                    byte[] scannerVal = cursor.getBlob(1);
                                    instance.a(engId, flagBits, scannerVal);
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception ignored) {
                            //nothing to do
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    // The handle is stored even when loading rows failed part way. A 0 from c(),
                    // or a null database, becomes -1, so later calls do not try to build it again.
                    vdbInfoProvider.engineHandle = engId;
                    if (engId == 0) {
                        engId = -1;
                        vdbInfoProvider.engineHandle = -1;
                    }
                }
                // A negative handle skips the lookup; it is not rebuilt, since only 0 triggers a
                // build.
                if (engId > 0) {
                    int dbId = instance.y(vdbInfoProvider.engineHandle, scanInfo.getApkPath());
                    // Only a positive result from y() is treated as a record id and stored as
                    // dbId.
                    if (dbId > 0) {
                        scanInfo.setDbId(dbId);
                        if (vdbInfoProvider.database != null) {
                            Cursor cursor = null;
                            try {
                                cursor = vdbInfoProvider.database.query("x", new String[]{"p1", "p2"},
                                        "id=?", new String[]{String.valueOf(dbId)},
                                        null, null, null, "1");
                                if (!cursor.isClosed() && cursor.moveToFirst() && cursor.getCount() > 0) {
                                    long codeAddr = cursor.getLong(0);
                                    long libAddr = cursor.getLong(1);
                                    // p1 takes priority: with p1 = 0 and p2 = 500 the secondary
                                    // record at 500 is applied, and with both 0 nothing is applied
                                    // and the result stays false.
                                    if (codeAddr > 0) {
                                        vdbInfoProvider.applyPrimaryRecord(codeAddr, scanInfo);
                                        scanType |= 1;
                                    } else if (libAddr > 0) {
                                        vdbInfoProvider.applySecondaryRecord(libAddr, scanInfo);
                                        scanType |= 1;
                                    }
                                }
                            } catch (Exception e) {
                                //nothing to do
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
            }
            return scanType > 0;
        } catch (IOException e) {
            // IOException can only come from closing a stream here; it is rethrown unchanged
            // without being declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Tries four hash candidates per tag and stops once the collected bits contain both 1 and 2.
     * The last candidate, the package name alone, is the same for every tag.
     */
    public boolean matchSignatures(VdbInfoProvider vdbInfoProvider, AveScanInfo scanInfo) {
        int scanBits = 0;
        if (vdbInfoProvider == null) {
            // throw null raises a NullPointerException, so a null provider fails before any work
            // is done.
            throw null;
        }
        if (scanInfo.getTags() != null) {
            for (String signature : scanInfo.getTags()) {
                // For package com.example, version 42 and tag ab12, the inputs are
                // com.example42ab12, then com.exampleab12, then the tag decoded as hex bytes, then
                // com.example.
                scanBits |= vdbInfoProvider.matchHash(HashUtils.digestString(scanInfo.getPackageName() +
                        scanInfo.getVersionCode() + signature), scanInfo);
                if ((scanBits & 2) != 0 && (scanBits & 1) != 0) {
                    break;
                }
                scanBits |= vdbInfoProvider.matchHash(HashUtils.digestString(Intrinsics.stringPlus(scanInfo.getPackageName(), signature)), scanInfo);
                if ((scanBits & 2) != 0 && (scanBits & 1) != 0) {
                    break;
                }
                scanBits |= vdbInfoProvider.matchHash(HexUtils.decode(signature), scanInfo);
                if ((scanBits & 2) != 0 && (scanBits & 1) != 0) {
                    break;
                }
                scanBits |= vdbInfoProvider.matchHash(HashUtils.digestString(scanInfo.getPackageName()), scanInfo);
                if ((scanBits & 2) != 0 && (scanBits & 1) != 0) {
                    break;
                }
            }
        }
        // With any scan mode bit set the matchHash bits are not returned, and only lookupRecord
        // decides the result.
        if (scanInfo.getScanMode() > 0) {
            return lookupRecord(vdbInfoProvider, scanInfo);
        }
        return scanBits > 0;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is not checked at runtime, so the original throwable is
        // thrown as is. The return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
