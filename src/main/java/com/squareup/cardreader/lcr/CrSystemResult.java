/*
 * Turns native system call result codes into constants and back. Codes 0 to 3 are given in
 * declaration order: SUCCESS, INVALID_PARAMETER, NOT_INITIALIZED, CALL_UNEXPECTED.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native system calls. */
public enum CrSystemResult {
  CR_SYSTEM_RESULT_SUCCESS,
  CR_SYSTEM_RESULT_INVALID_PARAMETER,
  CR_SYSTEM_RESULT_NOT_INITIALIZED,
  CR_SYSTEM_RESULT_CALL_UNEXPECTED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(2) gives NOT_INITIALIZED; codes below 0 or above 3 pass through the scan unmatched
   * and throw IllegalArgumentException.
   */
  public static CrSystemResult swigToEnum(int swigValue) {
    CrSystemResult[] swigValues = CrSystemResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrSystemResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrSystemResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrSystemResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrSystemResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  /**
   * Keeps the code counter outside the enum because enum constructors cannot use the enum's own
   * mutable statics.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
