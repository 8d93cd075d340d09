// Stand-in for the maker's "zeus" network library (not served): a GET request, its params sent as the query.
package org.zeus;

import java.util.Map;

public abstract class BaseRequest {

    public abstract String getServerUrl();

    /** Query parameters; null for none. */
    public abstract Map<String, String> getParams();

    /** Name of the request, used as its tag. */
    public abstract String getRequestName();
}
