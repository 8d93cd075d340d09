/*
 * Declares an empty class with no fields or methods.
 */
package com.ads.sdk;

public class Placeholder {
}
