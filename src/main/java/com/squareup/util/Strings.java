package com.squareup.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class Strings {
  private Strings() {
  }

  /** Shortens a class name by its leading {@code com.squareup.} package. */
  public static String stripSquarePackage(String s) {
    return s.startsWith("com.squareup.") ? s.substring("com.squareup.".length()) : s;
  }

  public static boolean isBlank(CharSequence s) {
    return s == null || s.toString().trim().isEmpty();
  }

  public static CharSequence nullIfBlank(CharSequence s) {
    return isBlank(s) ? null : s;
  }

  public static String valueOrEmpty(CharSequence s) {
    return s == null ? "" : s.toString();
  }

  /** Keeps only the digits, e.g. "¥1,200" gives "1200". */
  public static String removeNonDigits(String s) {
    return s == null ? "" : s.replaceAll("[^0-9]", "");
  }

  /** Upper-cases the first character. */
  public static String capitalize(String s) {
    if (s == null || s.isEmpty()) return s;
    return s.substring(0, 1).toUpperCase(Locale.US) + s.substring(1);
  }

  /** Drops the ASCII control characters (0-31 and 127). */
  public static String removeAsciiControlCharacters(String s) {
    if (s == null) return null;
    StringBuilder out = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c >= 32 && c != 127) out.append(c);
    }
    return out.toString();
  }

  /** Keeps printable ASCII (32-126); every other character becomes {@code replacement}. */
  public static String sanitizeTextToAsciiLetters(String s, String replacement) {
    if (s == null) return null;
    StringBuilder out = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c >= 32 && c < 127) {
        out.append(c);
      } else {
        out.append(replacement);
      }
    }
    return out.toString();
  }

  /** MD5 of the text, as lower-case hex ("bad": MD5 is no longer safe; used for device hashes). */
  public static String badCreateMD5Hash(String s) {
    return hash("MD5", s);
  }

  public static String badCreateSHA1Hash(String s) {
    return hash("SHA-1", s);
  }

  private static String hash(String algorithm, String s) {
    try {
      byte[] digest = MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
      StringBuilder out = new StringBuilder(digest.length * 2);
      for (byte b : digest) out.append(String.format("%02x", b));
      return out.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new AssertionError(e);
    }
  }
}
