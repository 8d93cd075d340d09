package com.selritec.deepclean;

import clean.CleanItem;

import java.util.ArrayList;
import java.util.List;

/** The deep clean adapter's own copy of the rows, so that a row removed from the screen's list is removed once from it. */
public class ItemsHolder {
    final List<CleanItem> items;

    public ItemsHolder(List<CleanItem> items) {
        this.items = new ArrayList<>(items);
    }

    public List<CleanItem> getItems() {
        return items;
    }
}
