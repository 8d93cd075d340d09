/*
 * Declares an empty public class with no fields or methods.
 */
package com.ads.sdk;

public class EmptyPlaceholder {}
