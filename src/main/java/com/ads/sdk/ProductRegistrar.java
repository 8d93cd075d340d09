package com.ads.sdk;

import android.app.Application;

/** Registers the app's numeric product id (App's common-SDK launch module, main process). */
public class ProductRegistrar {

    public static void register(Application application, int productId) {
        ProductIdRegistry.register(new String[]{String.valueOf(productId)});
    }
}
