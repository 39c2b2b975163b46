/*
 * Converts screen orientation codes to constants and back: PORTRAIT is 0, LANDSCAPE 1,
 * REVERSE_PORTRAIT 2 and REVERSE_LANDSCAPE 3, from declaration order.
 */
package com.squareup.cardreader.lcr;

/** Screen orientations of the secure touch screen. */
public enum CrsStmOrientation {
  CRS_STM_ORIENTATION_PORTRAIT,
  CRS_STM_ORIENTATION_LANDSCAPE,
  CRS_STM_ORIENTATION_REVERSE_PORTRAIT,
  CRS_STM_ORIENTATION_REVERSE_LANDSCAPE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(2) gives REVERSE_PORTRAIT through the index check; 4 or a negative code finds no
   * match and throws IllegalArgumentException.
   */
  public static CrsStmOrientation swigToEnum(int swigValue) {
    CrsStmOrientation[] swigValues = CrsStmOrientation.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrsStmOrientation swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrsStmOrientation.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrsStmOrientation() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrsStmOrientation(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  /**
   * Fixed at construction; swigValue() returns it unchanged.
   */
  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
