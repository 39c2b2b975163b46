package com.squareup.cardreader.lcr;

/** Seam for the native Bluetooth LE link (backend) to a card reader; the features that would call it take no native calls yet. */
public interface BleBackendNativeInterface {
}
