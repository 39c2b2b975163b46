/*
 * Converts secure touch call result codes to constants and back. Codes follow declaration order,
 * from 0 for SUCCESS up to 4 for ERROR, so the order here must track the native values.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native secure touch calls. */
public enum CrSecureTouchResult {
  CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS,
  CR_SECURE_TOUCH_MODE_FEATURE_RESULT_INVALID_PARAMETER,
  CR_SECURE_TOUCH_MODE_FEATURE_RESULT_NOT_INITIALIZED,
  CR_SECURE_TOUCH_MODE_FEATURE_RESULT_CALL_UNEXPECTED,
  CR_SECURE_TOUCH_MODE_FEATURE_RESULT_ERROR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Looks up by index first, then by scanning. swigToEnum(4) returns ERROR, while 5 throws
   * IllegalArgumentException naming this class and the value.
   */
  public static CrSecureTouchResult swigToEnum(int swigValue) {
    CrSecureTouchResult[] swigValues = CrSecureTouchResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrSecureTouchResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrSecureTouchResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrSecureTouchResult() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Lets a constant carry a chosen code; the counter resumes after it, so later constants keep
   * counting from there.
   */
  @SuppressWarnings("unused")
  private CrSecureTouchResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
