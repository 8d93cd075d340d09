package com.miletix.view;

import java.util.ArrayList;

/** Gets a search's matches, on the search's own thread. */
public interface SearchResultListener {
    void onSearchResults(String query, ArrayList results);
}
