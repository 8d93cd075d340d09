package clean;

public interface FileRenamer {
    /** The compressed file's name for this source path; null keeps the source's name. */
    String rename(String path);
}
