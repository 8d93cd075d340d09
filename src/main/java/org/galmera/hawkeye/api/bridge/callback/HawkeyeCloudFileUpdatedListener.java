/*
 * Same callback shape, receiving the updated file's local path.
 */
package org.galmera.hawkeye.api.bridge.callback;

public interface HawkeyeCloudFileUpdatedListener {
    void onCloudFileUpdated(String localPath);
}
