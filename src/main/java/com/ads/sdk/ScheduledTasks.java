/*
 * Holds a single Manager that records the Application and whether scheduling has started. Both
 * methods are synchronized on that Manager.
 */
package com.ads.sdk;

import android.app.Application;

/** The main process's scheduled tasks. */
public class ScheduledTasks {

    public static class Manager {

        private static final Manager INSTANCE = new Manager();

        private Application application;
        private boolean started;

        private Manager() {
        }

        public static Manager getInstance() {
            return INSTANCE;
        }

        public synchronized Manager init(Application application) {
            this.application = application;
            return this;
        }

        public synchronized void start(Application application) {
            // start keeps an Application that init set earlier and fills one in only when init was
            // not called.
            if (this.application == null) {
                this.application = application;
            }
            started = true;
        }
    }
}
