// Stand-in for the maker's scan engine (com.scanengine, not served): walks the shared storage for one category of files.
package com.scanengine.clean.files.rubbish.cache.scanner;

import android.os.Environment;

import com.scanengine.clean.files.ui.listitem.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RubbishScanner {
    public static final int CATEGORY_IMAGE = 1011;
    public static final int CATEGORY_VIDEO = 1012;
    public static final int CATEGORY_APK = 1013;
    public static final int CATEGORY_DOC = 1015;
    public static final int CATEGORY_WECHAT = 1016;
    public static final int CATEGORY_QQ = 1017;
    public static final int CATEGORY_DOWNLOAD = 1018;
    /** Group types of the WeChat and QQ results: their images and their other files. */
    public static final int TYPE_WECHAT_IMAGE = 146;
    public static final int TYPE_WECHAT_FILE = 147;
    public static final int TYPE_QQ_IMAGE = 148;
    public static final int TYPE_QQ_FILE = 149;

    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "webp", "bmp", "heic"};
    private static final String[] VIDEOS = {"mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv"};
    private static final String[] DOCS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "wps"};
    private static final String[] WECHAT_DIRS = {"tencent/MicroMsg", "Android/data/com.tencent.mm"};
    private static final String[] QQ_DIRS = {"tencent/QQfile_recv", "Tencent/QQ_Images", "Android/data/com.tencent.mobileqq"};

    /** The last result of each category, kept so that cleaned files leave it. */
    private static final Map<Integer, ScanItem> LAST = new HashMap<>();

    public static class ScanItem {
        public List<ImageItem> items = new ArrayList<>();
        public long size;
        public int category;
        public int count;
        public List<String> paths = new ArrayList<>();
    }

    private RubbishScanner() {
    }

    public static ScanItem scan(int category) {
        File root = Environment.getExternalStorageDirectory();
        ScanItem result = new ScanItem();
        result.category = category;
        switch (category) {
            case CATEGORY_WECHAT:
                addGroups(result, root, WECHAT_DIRS, TYPE_WECHAT_IMAGE, TYPE_WECHAT_FILE);
                break;
            case CATEGORY_QQ:
                addGroups(result, root, QQ_DIRS, TYPE_QQ_IMAGE, TYPE_QQ_FILE);
                break;
            case CATEGORY_DOWNLOAD:
                File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                result.paths.add(download.getPath());
                walk(download, null, category, result.items);
                break;
            default:
                result.paths.add(root.getPath());
                walk(root, category == CATEGORY_IMAGE ? IMAGES : category == CATEGORY_VIDEO ? VIDEOS
                        : category == CATEGORY_DOC ? DOCS : new String[]{"apk"}, category, result.items);
        }
        for (ImageItem item : result.items) {
            result.size += item.size;
            result.count += item.subItems.isEmpty() ? 1 : item.subItems.size();
        }
        synchronized (LAST) {
            LAST.put(category, result);
        }
        return result;
    }

    private static void addGroups(ScanItem result, File root, String[] dirs, int imageType, int fileType) {
        ImageItem images = group(imageType, result.category);
        ImageItem files = group(fileType, result.category);
        for (String dir : dirs) {
            File folder = new File(root, dir);
            if (!folder.isDirectory()) {
                continue;
            }
            result.paths.add(folder.getPath());
            List<ImageItem> found = new ArrayList<>();
            walkAll(folder, result.category, found);
            for (ImageItem item : found) {
                ImageItem to = matches(item.name, IMAGES) ? images : files;
                to.subItems.add(item);
                to.size += item.size;
            }
        }
        for (ImageItem g : new ImageItem[]{images, files}) {
            if (!g.subItems.isEmpty()) {
                result.items.add(g);
            }
        }
    }

    private static ImageItem group(int type, int category) {
        ImageItem g = new ImageItem();
        g.type = type;
        g.category = category;
        return g;
    }

    /** The files under dir with one of the extensions (all files for null); hidden folders, Android/, the Download folder (its own category) and the WeChat and QQ folders are left out. */
    private static void walk(File dir, String[] extensions, int category, List<ImageItem> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                if (!name.startsWith(".") && !name.equals("Android") && !name.equalsIgnoreCase("tencent")
                        && !f.equals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))) {
                    walk(f, extensions, category, out);
                }
            } else if (extensions == null || matches(name, extensions)) {
                out.add(item(f, category));
            }
        }
    }

    private static void walkAll(File dir, int category, List<ImageItem> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walkAll(f, category, out);
            } else {
                out.add(item(f, category));
            }
        }
    }

    private static ImageItem item(File f, int category) {
        ImageItem item = new ImageItem();
        item.name = f.getName();
        item.path = f.getPath();
        item.size = f.length();
        item.category = category;
        item.modifiedTime = f.lastModified();
        return item;
    }

    static boolean matches(String name, String[] extensions) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Takes cleaned files out of the kept results (and of their groups). */
    static void removePaths(java.util.Set<String> paths) {
        synchronized (LAST) {
            for (ScanItem result : LAST.values()) {
                result.size -= remove(result.items, paths, result);
            }
        }
    }

    private static long remove(List<ImageItem> items, java.util.Set<String> paths, ScanItem result) {
        long removed = 0;
        for (Iterator<ImageItem> it = items.iterator(); it.hasNext(); ) {
            ImageItem item = it.next();
            if (item.path != null && paths.contains(item.path)) {
                it.remove();
                removed += item.size;
                result.count--;
            } else if (!item.subItems.isEmpty()) {
                long sub = remove(item.subItems, paths, result);
                item.size -= sub;
                removed += sub;
                if (item.subItems.isEmpty()) {
                    it.remove();
                }
            }
        }
        return removed;
    }
}
