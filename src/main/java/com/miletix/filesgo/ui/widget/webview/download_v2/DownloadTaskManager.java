/*
 * Keeps one process-wide list of DownloadTask objects that callers add and remove. The
 * CopyOnWriteArrayList lets callers iterate the returned list while others change it, without
 * ConcurrentModificationException.
 */
package com.miletix.filesgo.ui.widget.webview.download_v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The browser's downloads that have started and not yet finished. */
public class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<>();

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(DownloadTask task) {
        tasks.add(task);
    }

    /** The live list. */
    public List<DownloadTask> getTasks() {
        return tasks;
    }

    public void removeTask(DownloadTask task) {
        // DownloadTask does not override equals, so this removes the first entry that is the very
        // same object.
        tasks.remove(task);
    }
}
