// Stand-in for the maker's "zeus" network library (obfuscated name, not served): request callback.
package org.zeus;

public interface h<T> {
    /** Called with the parsed response. */
    void a(k<T> response);

    /** Called when the request or parsing fails. */
    void a(Exception e);
}
