package com.miletix.filesgo.task;

/** The reward tasks' state: the news-reading count runs while news is read. */
public class TaskControl {
    private static final TaskControl INSTANCE = new TaskControl();
    private boolean reading;

    public static TaskControl getInstance() {
        return INSTANCE;
    }

    /** Ends the news-reading count (the user left the news, e.g. for a search). */
    public void stop() {
        reading = false;
    }
}
