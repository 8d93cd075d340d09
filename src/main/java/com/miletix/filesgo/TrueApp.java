package com.miletix.filesgo;

import com.ads.sdk.AppInit;
import com.tencent.tinker.loader.app.TinkerApplication;

public class TrueApp extends TinkerApplication {
    static {
        AppInit.init();
    }

    public TrueApp() {
        super(0x0000000f, "com.miletix.filesgo.App", "com.tencent.tinker.loader.TinkerLoader", false, false);
    }
}
