/*
 * Links power call results to int codes 0 to 3 in declaration order, with SUCCESS first and
 * CALL_UNEXPECTED last.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native power calls. */
public enum CrPowerResult {
  CR_POWER_RESULT_SUCCESS,
  CR_POWER_RESULT_INVALID_PARAMETER,
  CR_POWER_RESULT_NOT_INITIALIZED,
  CR_POWER_RESULT_CALL_UNEXPECTED;

  /**
   * Returns the code assigned at construction; the field is final, so the value never changes.
   */
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Finds the constant for a code, in one step when the code equals its index. swigToEnum(1) gives
   * INVALID_PARAMETER. A code of -1 throws IllegalArgumentException because the range check fails
   * and no constant matches.
   */
  public static CrPowerResult swigToEnum(int swigValue) {
    CrPowerResult[] swigValues = CrPowerResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrPowerResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrPowerResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrPowerResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrPowerResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
