package com.squareup.cardreader.lcr;

/** Seam for the native secure session feature of a card reader; the features that would call it take no native calls yet. */
public interface SecureSessionFeatureNativeInterface {
}
