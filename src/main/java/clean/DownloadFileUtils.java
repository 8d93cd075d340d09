package clean;

import java.io.File;

/** Where downloads may be deleted as a whole folder. */
public class DownloadFileUtils {
    public static final Checker checker = new Checker();

    public static class Checker {
        /** True when path lies in a sub-folder of the app's own external files folder (a folder made for that download). */
        public boolean isOwnDirectory(String mimeType, String path) {
            File own = AppContext.getContext().getExternalFilesDir(null);
            if (own == null || path == null) {
                return false;
            }
            File parent = new File(path).getParentFile();
            return parent != null && parent.getAbsolutePath().startsWith(own.getAbsolutePath() + "/");
        }
    }
}
