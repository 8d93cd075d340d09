// Stand-in for the maker's "zeus" network library (not served): what a response parser returns.
package org.zeus;

public class ParseResult<T> {
    final T data;

    public ParseResult(T data) {
        this.data = data;
    }
}
