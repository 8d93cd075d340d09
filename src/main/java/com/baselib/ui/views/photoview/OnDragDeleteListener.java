package com.baselib.ui.views.photoview;

/** Told while a photo is dragged up towards the delete area and when it is dropped there. */
public interface OnDragDeleteListener {
    void onDragDelete();

    void onDragOverDeleteArea(boolean canDelete);
}
