// Stand-in for the maker's LaunchBox library (com.tbu.lib.launchbox, not served): one start-up step that LaunchBox runs once the app is ready.
package com.tbu.lib.launchbox;

import android.content.Context;

public abstract class LaunchModule {

    // Module classes that must have run successfully before this one; unregistered ones are ignored.
    public abstract Class<? extends LaunchModule>[] getDependencies();

    public abstract String getName();

    // Asked again on every run, so a module switched on later (reload) still runs.
    public abstract boolean isEnabled();

    // True when done; false leaves the module pending, to be tried again on reload.
    public abstract boolean execute(Context context);
}
