// Stand-in for the maker's "zeus" network library (obfuscated name, not served): a parsed response; c is the result.
package org.zeus;

public class k<T> {
    public final T c;

    public k(T c) {
        this.c = c;
    }
}
