// Stand-in for the maker's "zeus" network library (obfuscated name, not served): a parsed response; code is the HTTP code, c is the result.
package org.zeus;

public class k<T> {
    public final int code;
    public final T c;

    public k(int code, T c) {
        this.code = code;
        this.c = c;
    }
}
