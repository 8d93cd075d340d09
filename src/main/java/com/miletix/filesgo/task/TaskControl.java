package com.miletix.filesgo.task;

/** The reward tasks. */
public class TaskControl {
    private static final TaskControl INSTANCE = new TaskControl();

    public static TaskControl getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the news-reading count when the user leaves the news for a search. The count itself
     * belongs to the news feed (FeedNewsActivity), which is not in the build yet: nothing runs.
     */
    public void stop() {
    }
}
