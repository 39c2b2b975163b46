package com.squareup.cardreader.lcr;

/** Seam for the native event log feature of a card reader (the events a reader records); the features that would call it take no native calls yet. */
public interface EventlogFeatureNativeInterface {
}
