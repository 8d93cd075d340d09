package com.ads.sdk;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** The product ids this process runs under, in registration order, without repeats. */
public class ProductIdRegistry {

    private static final Set<String> productIds = new LinkedHashSet<>();

    public static synchronized void register(String[] ids) {
        productIds.addAll(Arrays.asList(ids));
    }

    public static synchronized String[] getProductIds() {
        return productIds.toArray(new String[0]);
    }
}
