// Stand-in for the maker's "zeus" network library (not served): a parsed response under its readable name (k); data is the result.
package org.zeus;

public class NetworkResponse<T> {
    public final T data;

    public NetworkResponse(T data) {
        this.data = data;
    }
}
