package com.squareup.cardreader.lcr;

/** Seam for the native card reader library's logging switch. */
public interface LogNativeInterface {
  void set_logging_enabled(boolean enabled);
}
