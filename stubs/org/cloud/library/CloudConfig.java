// Stand-in for the maker's cloud-config library (org.cloud.library, not served): keeps the registered names, server config and listeners; a download is handed in through deliverFile (no server is contacted).
package org.cloud.library;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The real service downloads the registered files and config values from the server and stores
 * them in the app's files dir. Here deliverFile takes the place of a file's download:
 * it stores what was "downloaded" and notifies the listeners registered for that name
 * (a listener registered with no names hears about every one).
 */
public final class CloudConfig {

    public interface ConfigListener {
        void onConfigUpdated(String key, String value);
    }

    public interface FileUpdateListener {
        void onFileUpdated(String fileName);
    }

    private static final class Registration<T> {
        final T listener;
        final List<String> names;

        Registration(T listener, String[] names) {
            this.listener = listener;
            this.names = names == null ? Collections.<String>emptyList() : Arrays.asList(names);
        }

        boolean wants(String name) {
            return names.isEmpty() || names.contains(name);
        }
    }

    private static final Set<String> registeredFiles = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static final List<Registration<ConfigListener>> configListeners = new CopyOnWriteArrayList<>();
    private static final List<Registration<FileUpdateListener>> fileListeners = new CopyOnWriteArrayList<>();
    private static volatile CloudServerConfig serverConfig;

    private CloudConfig() {
    }

    /** Names the files the service should keep downloaded. */
    public static void registerFiles(String... fileNames) {
        registeredFiles.addAll(Arrays.asList(fileNames));
    }

    public static void addConfigListener(ConfigListener listener, String... keys) {
        configListeners.add(new Registration<>(listener, keys));
    }

    public static void addFileUpdateListener(FileUpdateListener listener, String... fileNames) {
        fileListeners.add(new Registration<>(listener, fileNames));
    }

    public static void setServerConfig(CloudServerConfig config) {
        serverConfig = config;
    }

    /** Where a downloaded file is kept: files/cloud_config/<fileName>. */
    public static File getFile(Context context, String fileName) {
        return new File(new File(context.getFilesDir(), "cloud_config"), fileName);
    }

    /** Stores a downloaded file's content (replacing the old copy) and notifies its listeners. */
    public static void deliverFile(Context context, String fileName, String content) throws IOException {
        File file = getFile(context, fileName);
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(dir, fileName + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot replace " + file);
        }
        for (Registration<FileUpdateListener> r : fileListeners) {
            if (r.wants(fileName)) {
                r.listener.onFileUpdated(fileName);
            }
        }
    }
}
