/*
 * Formats and parses dates in fixed text shapes, each with Locale.US so month and day names stay
 * English on any device. Every call builds its own SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package com.squareup.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Times {
  private static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
  private static final String ISO_8601_NO_MILLIS = "yyyy-MM-dd'T'HH:mm:ssXXX";

  private Times() {
  }

  public static String asIso8601(Date date, TimeZone timeZone) {
    // The zone sets both the clock time and the offset, e.g. one instant prints 12:00:00.000Z in
    // UTC and 04:00:00.000-08:00 at UTC-8.
    SimpleDateFormat format = new SimpleDateFormat(ISO_8601, Locale.US);
    format.setTimeZone(timeZone);
    return format.format(date);
  }

  /** Reads ISO-8601 with or without milliseconds. */
  public static Date parseIso8601Date(String s) throws ParseException {
    try {
      return new SimpleDateFormat(ISO_8601, Locale.US).parse(s);
    } catch (ParseException e) {
      // Tried only when the millisecond pattern fails, e.g. for 2020-01-01T10:00:00+01:00; a
      // failure here propagates to the caller.
      return new SimpleDateFormat(ISO_8601_NO_MILLIS, Locale.US).parse(s);
    }
  }

  /** Reads the format that {@link Date#toString()} and {@link DateFormat}'s default give. */
  public static Date parseDefaultDate(String s) throws ParseException {
    try {
      return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(s);
    } catch (ParseException e) {
      return DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US).parse(s);
    }
  }

  /** The clock's time zone as its id, e.g. "America/Los_Angeles". */
  public static String asTimeZoneString(Clock clock) {
    return clock.getTimeZone().getID();
  }
}
