package com.miletix.filesgo.db.compress;

/**
 * One compressed photo: the compressed file's path and the sizes before and after.
 */
public class CompressRecord {
    long id;
    private final String path;
    private final long originalSize;
    private final long compressedSize;

    public CompressRecord(String path, long originalSize, long compressedSize) {
        this.path = path;
        this.originalSize = originalSize;
        this.compressedSize = compressedSize;
    }

    public String getPath() {
        return path;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public long getCompressedSize() {
        return compressedSize;
    }
}
