// Stand-in for the maker's account SDK (org.n.account.core, not served): builds and keeps its configuration; sign-in itself is not rebuilt.
package org.n.account.core;

import android.content.Context;
import android.os.Bundle;

import org.n.account.core.model.Account;

public final class AccountSdk {

    /** Base type of the host's account configuration. */
    public abstract static class Config {
        protected final Context context;

        public Config(Context context) {
            this.context = context;
        }
    }

    public interface EventReporter {
        void onEvent(int eventId, Bundle params);
    }

    public interface Logger {
        void log(String message);
    }

    private static volatile AccountSdk instance;

    private final Context context;
    private final Config config;
    private final int options;
    private final EventReporter eventReporter;
    private final boolean enabled;
    private final Logger logger;

    private AccountSdk(Builder builder) {
        context = builder.context;
        config = builder.config;
        options = builder.options;
        eventReporter = builder.eventReporter;
        enabled = builder.enabled;
        logger = builder.logger;
    }

    public static AccountSdk getInstance() {
        return instance;
    }

    public String getAppId() {
        return context.getPackageName();
    }

    /** The signed-in account; sign-in is not rebuilt, so there is none. */
    public Account getAccount() {
        return null;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private Config config;
        private int options;
        private EventReporter eventReporter;
        private boolean enabled;
        private Logger logger;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setConfig(Config config) {
            this.config = config;
            return this;
        }

        public Builder setOptions(int options) {
            this.options = options;
            return this;
        }

        public Builder setEventReporter(EventReporter eventReporter) {
            this.eventReporter = eventReporter;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLogger(Logger logger) {
            this.logger = logger;
            return this;
        }

        /** Makes the built SDK the process-wide one. */
        public AccountSdk build() {
            AccountSdk sdk = new AccountSdk(this);
            instance = sdk;
            return sdk;
        }
    }
}
