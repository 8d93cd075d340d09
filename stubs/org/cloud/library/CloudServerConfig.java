// Stand-in for the maker's cloud-config library (org.cloud.library, not served): the server addresses the host app supplies.
package org.cloud.library;

public abstract class CloudServerConfig {
    public abstract String getConfigUrl();

    public abstract String getFileUrl();
}
