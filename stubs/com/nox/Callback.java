// Stand-in for the maker's "nox" update SDK (not served): callback the update prompt invokes.
package com.nox;

public interface Callback<T> {
    void invoke(T t);
}
