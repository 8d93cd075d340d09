package com.miletix.view;

/** Told when the search bar's opening animation has ended. */
public interface SearchAnimationListener {
    void onAnimationDone();
}
