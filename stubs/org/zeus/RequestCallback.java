// Stand-in for the maker's "zeus" network library (not served): the request callback under its readable name (h).
package org.zeus;

public interface RequestCallback<T> extends h<T> {

    void onResponse(NetworkResponse<T> response);

    void onFailure(Exception e);

    @Override
    default void a(k<T> response) {
        onResponse(new NetworkResponse<>(response.c));
    }

    @Override
    default void a(Exception e) {
        onFailure(e);
    }
}
