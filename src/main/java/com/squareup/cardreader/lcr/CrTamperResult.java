/*
 * Links tamper call results to int codes in declaration order, from SUCCESS at 0 through
 * CALL_UNEXPECTED at 3.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native tamper calls. */
public enum CrTamperResult {
  CR_TAMPER_RESULT_SUCCESS,
  CR_TAMPER_RESULT_INVALID_PARAMETER,
  CR_TAMPER_RESULT_NOT_INITIALIZED,
  CR_TAMPER_RESULT_CALL_UNEXPECTED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the matching constant, reading the array at the code's index before scanning.
   * swigToEnum(3) gives CALL_UNEXPECTED, and 4 throws IllegalArgumentException.
   */
  public static CrTamperResult swigToEnum(int swigValue) {
    CrTamperResult[] swigValues = CrTamperResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrTamperResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrTamperResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrTamperResult() {
    // Each constant takes the current counter value and leaves it one higher for the next.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrTamperResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
