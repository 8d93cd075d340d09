/*
 * Hands app startup to TinkerApplication, naming the application class and loader class it should
 * use.
 */
package com.miletix.filesgo;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SimpleTinkerApplication extends TinkerApplication {
    public SimpleTinkerApplication() {
        super(15, "com.miletix.filesgo.App",
                "com.tencent.tinker.loader.TinkerLoader", false, false);
    }
}
