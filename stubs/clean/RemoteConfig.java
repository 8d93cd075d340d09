// Stand-in for the maker's cloud-file library as the APM code calls it (clean.RemoteConfig, not served): opens the files that the cloud-config stand-in (org.cloud.library.CloudConfig) holds, and passes on its file-update notices.
package clean;

import com.ads.sdk.AppEnv;

import org.cloud.library.CloudConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RemoteConfig {
    public static final Companion Companion = new Companion();

    public interface OnCloudFileUpdateListener {
        void onCloudFileUpdated(String fileName);
    }

    public static final class Companion {
        /** The delivered copy of the file, or null when there is none. */
        public InputStream openCloudFile(String fileName) throws IOException {
            File file = CloudConfig.getFile(AppEnv.getContext(), fileName);
            return file.isFile() ? new FileInputStream(file) : null;
        }

        public void registerCloudFileListener(OnCloudFileUpdateListener listener, String fileName) {
            CloudConfig.addFileUpdateListener(listener::onCloudFileUpdated, fileName);
        }
    }
}
