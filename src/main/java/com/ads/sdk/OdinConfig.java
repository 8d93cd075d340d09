package com.ads.sdk;

/**
 * The configuration class handed to OdinSdk.init; it adds nothing to the SDK's defaults.
 */
public class OdinConfig {
}
