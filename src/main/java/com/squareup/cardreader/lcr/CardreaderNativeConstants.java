package com.squareup.cardreader.lcr;

/** Constants of the native card reader library, as SWIG gathers them for {@link CardreaderNative}. */
public interface CardreaderNativeConstants {
}
