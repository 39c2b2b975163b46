/*
 * Maps the two halves of the accessible pad to int codes and back. The 1 to 9 half is listed first
 * and gets code 0, and the 0 half gets code 1, so a pad's code does not equal the digit in its
 * name.
 */
package com.squareup.cardreader.lcr;

/** The two halves of the accessible PIN pad: digits 1 to 9, and 0. */
public enum CrsStmAccessibilityPinPadType {
  CRS_STM_ACCESSIBILITY_PIN_PAD_1_9,
  CRS_STM_ACCESSIBILITY_PIN_PAD_0;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(1) returns CRS_STM_ACCESSIBILITY_PIN_PAD_0; codes other than 0 and 1 throw
   * IllegalArgumentException.
   */
  public static CrsStmAccessibilityPinPadType swigToEnum(int swigValue) {
    CrsStmAccessibilityPinPadType[] swigValues = CrsStmAccessibilityPinPadType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrsStmAccessibilityPinPadType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrsStmAccessibilityPinPadType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrsStmAccessibilityPinPadType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrsStmAccessibilityPinPadType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
