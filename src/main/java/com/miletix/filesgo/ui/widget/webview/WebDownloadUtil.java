/*
 * Stateless helpers built around one extension-to-MIME table that the static block fills once.
 * getMimeType, the image, video and audio checks and isSupportedFile all look up a lowercased
 * extension in it, while getExtension searches it from the MIME side. The folder methods read two
 * preferences and fall back to the shared Download folder. The sharing and playing methods hand
 * files to other apps through intents and do nothing when no app can take them.
 */
package com.miletix.filesgo.ui.widget.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadPathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import clean.AppContext;
import clean.DialogUtil;
import clean.PrefStore;

/**
 * File names, types and folders of web downloads. The download folder is the one saved by the
 * folder picker (sp_key_download_file_path), unless it is on an SD card that is not mounted;
 * otherwise the shared storage's Download folder.
 */
public class WebDownloadUtil {
    /**
     * A LinkedHashMap keeps the table's order, so the MIME-side search returns the first extension
     * listed: "image/jpeg" gives "jpg", not "jpeg".
     */
    private static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        // The entries alternate extension then MIME type, and the loop reads them two at a time,
        // so the array length must stay even.
        String[] table = {
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif", "bmp", "image/bmp",
                "webp", "image/webp", "mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska",
                "webm", "video/webm", "avi", "video/x-msvideo", "mov", "video/quicktime", "flv", "video/x-flv",
                "m3u8", "application/x-mpegurl", "ts", "video/mp2t", "wmv", "video/x-ms-wmv", "mp3", "audio/mpeg",
                "aac", "audio/aac", "wav", "audio/x-wav", "ogg", "audio/ogg", "m4a", "audio/mp4", "flac", "audio/flac",
                "amr", "audio/amr", "apk", "application/vnd.android.package-archive", "pdf", "application/pdf",
                "txt", "text/plain", "zip", "application/zip", "doc", "application/msword"};
        for (int i = 0; i < table.length; i += 2) {
            TYPES.put(table[i], table[i + 1]);
        }
    }

    public static String getDefaultDownloadDir() {
        Context context = AppContext.getContext();
        String saved = PrefStore.getString(context, "sp_key_download_file_path", null);
        // The saved folder is used only when it is set and either not marked external or on a
        // mounted card.
        if (!TextUtils.isEmpty(saved) && (!PrefStore.getBoolean(context, "sp_key_is_download_path_external", false)
                || DownloadPathUtils.isExternalStorageMounted(context))) {
            return saved;
        }
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getDownloadPath() {
        return getDefaultDownloadDir();
    }

    /** The download folder, made if missing. */
    public static String getDownloadDir() {
        String dir = getDefaultDownloadDir();
        // The path is returned whether or not mkdirs succeeded.
        new File(dir).mkdirs();
        return dir;
    }

    public static boolean isCustomPath(String path) {
        return !TextUtils.isEmpty(path) && isPathWritable(path);
    }

    public static boolean isPathWritable(String path) {
        File dir = new File(path);
        // An existing folder is used as it is, otherwise mkdirs creates it; either way it must be
        // writable, so this check can create folders.
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /** The extension of a file name, or the subtype of a MIME type ("image/png" gives "png"); "" if none. */
    public static String getExtension(String nameOrMime) {
        if (nameOrMime == null) {
            return "";
        }
        // A full MIME type found in the table comes first, e.g. "video/x-matroska" gives "mkv".
        for (Map.Entry<String, String> e : TYPES.entrySet()) {
            if (e.getValue().equals(nameOrMime)) {
                return e.getKey();
            }
        }
        // The dot rule also applies to MIME types not in the table: "application/vnd.ms-excel"
        // gives "ms-excel", and "a.b.txt" gives "txt".
        int dot = nameOrMime.lastIndexOf('.');
        if (dot >= 0) {
            return nameOrMime.substring(dot + 1);
        }
        int slash = nameOrMime.indexOf('/');
        if (slash >= 0) {
            return nameOrMime.substring(slash + 1);
        }
        return "";
    }

    /** The extension of a file name, or null if it has none. */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // No dot, or a trailing dot as in "file.", gives null; ".png" gives "png" because the dot
        // at index 0 passes the check.
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : null;
    }

    public static String getFileName(String path) {
        // Without a '/', lastIndexOf gives -1 and the whole string is returned.
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The folder part of a path, with its closing "/". */
    public static String getParentPath(String path) {
        // Without a '/', this is substring(0, 0), the empty string.
        return path == null ? null : path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String getMimeType(String fileName) {
        String ext = getFileExtension(fileName);
        // Locale.US lowercasing lets "PHOTO.JPG" match "jpg" whatever the device locale.
        return ext == null ? null : TYPES.get(ext.toLowerCase(Locale.US));
    }

    public static boolean isSupportedFile(String fileName) {
        return getMimeType(fileName) != null;
    }

    private static boolean isType(String name, String prefix) {
        String type = getMimeType(name);
        return type != null && type.startsWith(prefix);
    }

    public static boolean isImage(String name) {
        return isType(name, "image/");
    }

    public static boolean isVideo(String name) {
        // m3u8 maps to an application type, so it is counted as video by this explicit check.
        return isType(name, "video/") || "application/x-mpegurl".equals(getMimeType(name));
    }

    public static boolean isAudio(String name) {
        return isType(name, "audio/");
    }

    public static boolean isMedia(String name) {
        return isVideo(name) || isAudio(name);
    }

    public static boolean isImageFile(String path) {
        return isImage(path);
    }

    public static boolean isVideoFile(String path) {
        return isVideo(path);
    }

    public static boolean isAudioFile(String path) {
        return isAudio(path);
    }

    /** Stream playlists play in the page and are not taken as files. */
    public static boolean isExcludedUrl(String url) {
        // Matches ".m3u8" anywhere in the lowercased URL, including its query string.
        return url != null && url.toLowerCase(Locale.US).contains(".m3u8");
    }

    /** Nothing is kept between two tries of a page in this app. */
    public static void prepareRetry(String url) {
    }

    public static byte[] decodeBase64(String data) {
        try {
            // Malformed Base64 gives null instead of an exception, and saveToFile treats null data
            // as a failure.
            return Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean saveToFile(byte[] data, String path) {
        if (data == null) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Any existing file at the path is overwritten, and a write error returns false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        File to = new File(newPath);
        // An existing file is never replaced: the call returns false when newPath exists or when
        // the rename fails.
        return !to.exists() && new File(oldPath).renameTo(to);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes at a quarter of the width and height, so a 4000x3000 image
        // comes out as 1000x750.
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap createThumbnail(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The thumbnail is a 48dp square, centre-cropped by extractThumbnail; at density 3 that is
        // 144 by 144 px.
        int size = DialogUtil.dp2px(context, 48);
        return ThumbnailUtils.extractThumbnail(bitmap, size, size);
    }

    public static void shareFile(Activity activity, String path, String mimeType, String title, String from) {
        // A null Uri, as for a missing file, means nothing is shared.
        Uri uri = FileUriUtil.getUri(activity, null, new File(path));
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The read grant lets the receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            // nothing can share it
        }
    }

    public static void playMedia(Activity activity, String url, String mimeType, long size, String title, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        try {
            // When no app can play the media, the call is silently ignored.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no player
        }
    }
}
