/*
 * Callback given the path of a cloud file after it updates.
 */
package org.galmera.hawkeye.api.bridge.callback;

public  interface HawkeyeCloudFileUpdateListener {
    void onCloudFileUpdated(String path);
}
