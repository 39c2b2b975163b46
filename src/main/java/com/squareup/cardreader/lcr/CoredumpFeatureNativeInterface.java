package com.squareup.cardreader.lcr;

/** Seam for the native core dump feature of a card reader (fetching the dump a reader kept after a crash); the features that would call it take no native calls yet. */
public interface CoredumpFeatureNativeInterface {
}
