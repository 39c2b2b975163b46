package com.squareup.util;

import java.util.Locale;

public final class Locales {
  private Locales() {
  }

  /** The Accept-Language value for a locale: its BCP-47 tag, e.g. "en-US". */
  public static String getAcceptLanguage(Locale locale) {
    return locale.toLanguageTag();
  }
}
