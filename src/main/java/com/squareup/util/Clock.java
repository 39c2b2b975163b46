package com.squareup.util;

/** The time source, so that time can be set in tests. */
public interface Clock {
  long getCurrentTimeMillis();

  java.util.TimeZone getTimeZone();

  /** Milliseconds since boot, not counting deep sleep. */
  default long getUptimeMillis() {
    return android.os.SystemClock.uptimeMillis();
  }
}
