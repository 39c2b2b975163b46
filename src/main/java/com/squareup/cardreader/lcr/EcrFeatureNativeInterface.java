package com.squareup.cardreader.lcr;

/** Seam for the native ECR (tap on the device's own NFC) feature; none of its calls is made here. */
public interface EcrFeatureNativeInterface {
}
