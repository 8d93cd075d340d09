package com.miletix.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import clean.SearchItem;

/**
 * Finds the items whose search text contains the query, ignoring case, on a worker thread. A newer query
 * or a reset drops the answer of an older one (its search is cheap, so it runs to the end).
 */
public class SearchEngine<T extends SearchItem> {
    private final List<T> items;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile int generation;

    public SearchEngine(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public void search(String query, SearchResultListener listener) {
        int mine = ++generation;
        executor.execute(() -> {
            String q = query.toLowerCase(Locale.ROOT);
            ArrayList<T> found = new ArrayList<>();
            for (T item : items) {
                String text = item.getSearchText();
                if (text != null && text.toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(item);
                }
            }
            if (mine == generation) {
                listener.onSearchResults(query, found);
            }
        });
    }

    /** Drops the answers of the searches still running: the bar closed. */
    public void reset(boolean cancel) {
        generation++;
    }
}
