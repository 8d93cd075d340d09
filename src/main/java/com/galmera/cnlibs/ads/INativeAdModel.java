package com.galmera.cnlibs.ads;

/** A loaded native ad, ready to bind to views. */
public interface INativeAdModel {
}
