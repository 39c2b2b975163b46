/*
 * Fixed set of card reader and swipe event names, each tied to a constant display string kept in
 * the public value field.
 */
package com.squareup.analytics;

public enum RegisterReaderName {
  DEAD_READER("Dead Reader"),
  HEADSET_INSERTED("Headset Inserted"),
  HEADSET_REMOVED("Headset Removed"),
  SWIPE_FAILED("Swipe Failed"),
  PHANTOM_FAILED_SWIPE("Swipe Failure Ignored - Phantom Swipe"),
  SWIPE_SUCCEEDED("Swipe Succeeded"),
  MAGSWIPE_SUCCEEDED("Magswipe Success"),
  MAGSWIPE_FAILED("Magswipe Failed");

  /**
   * Label given to each constant's constructor. It is a public final field with no getter, so
   * callers read it directly.
   */
  public final String value;

  RegisterReaderName(String value) {
    this.value = value;
  }
}
