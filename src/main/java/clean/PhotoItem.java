package clean;

/** A photo to compress: its path, and once compressed the new file's path and both sizes. */
public class PhotoItem {
    public String path;
    public String compressedPath;
    public long originalSize;
    public long compressedSize;
}
