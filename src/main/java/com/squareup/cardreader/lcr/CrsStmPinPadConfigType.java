/*
 * Maps the two layouts to int codes and back: REGULAR is 0 and ACCESS is 1, set by declaration
 * order.
 */
package com.squareup.cardreader.lcr;

/** The PIN pad layout the host shows: the regular keypad or the accessible one. */
public enum CrsStmPinPadConfigType {
  CRS_STM_PINPAD_CONFIG_REGULAR,
  CRS_STM_PINPAD_CONFIG_ACCESS;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(1) returns ACCESS after the index check; 2 and above, or any negative code, throw
   * IllegalArgumentException.
   */
  public static CrsStmPinPadConfigType swigToEnum(int swigValue) {
    CrsStmPinPadConfigType[] swigValues = CrsStmPinPadConfigType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrsStmPinPadConfigType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrsStmPinPadConfigType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrsStmPinPadConfigType() {
    // Reads and bumps the shared counter; adding a layout between the two would move ACCESS to 2.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrsStmPinPadConfigType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
