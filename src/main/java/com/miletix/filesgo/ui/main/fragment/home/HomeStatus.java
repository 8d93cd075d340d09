package com.miletix.filesgo.ui.main.fragment.home;

/** What the home screen shows: the cleanable size the deep clean last counted. */
public class HomeStatus {
    public static long cleanableSize;
}
