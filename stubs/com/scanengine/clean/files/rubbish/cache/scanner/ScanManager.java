// Stand-in for the maker's scan engine's result keeper (com.scanengine, not served): the current scan result that a cleaning screen reads.
package com.scanengine.clean.files.rubbish.cache.scanner;

import com.scanengine.clean.files.ui.listitem.ImageItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanManager {
    /** The image review's request code: before any scan was handed on, the current result is an image scan under it. */
    public static final int REQUEST_IMAGE_REVIEW = 1014;
    private static final ScanManager INSTANCE = new ScanManager();
    private ScanItem current;

    public static class ScanItem {
        public int requestCode;
        public List<ImageItem> items = new ArrayList<>();
        public long totalSize;
    }

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /** Makes the given files the current result for the screen opened with requestCode. */
    public synchronized ScanItem setCurrentResult(int requestCode, List<ImageItem> items) {
        current = new ScanItem();
        current.requestCode = requestCode;
        for (ImageItem item : items) {
            current.items.add(item);
            current.totalSize += item.size;
        }
        return current;
    }

    public synchronized ScanItem getCurrentResult() {
        if (current == null) {
            setCurrentResult(REQUEST_IMAGE_REVIEW, RubbishScanner.scan(RubbishScanner.CATEGORY_IMAGE).items);
        }
        return current;
    }

    /** Cleaned items leave the current result and the scanner's kept results. */
    public synchronized void removeItems(List items) {
        Set<String> paths = new HashSet<>();
        for (Object o : items) {
            if (o instanceof ImageItem && ((ImageItem) o).path != null) {
                paths.add(((ImageItem) o).path);
            }
        }
        if (current != null) {
            for (int i = current.items.size() - 1; i >= 0; i--) {
                ImageItem item = current.items.get(i);
                if (paths.contains(item.path)) {
                    current.items.remove(i);
                    current.totalSize -= item.size;
                }
            }
        }
        RubbishScanner.removePaths(paths);
    }
}
