/*
 * Converts transport security call result codes into constants and back. Thirteen results take
 * codes 0 to 12 in the order listed: SUCCESS is 0, AUTH_ERROR 8, NO_READER 11 and SESSION_EXPIRED
 * 12.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native transport security calls. */
public enum CrStsFeatureResult {
  CR_STS_FEATURE_RESULT_SUCCESS,
  CR_STS_FEATURE_RESULT_INVALID_PARAMETER,
  CR_STS_FEATURE_RESULT_NOT_INITIALIZED,
  CR_STS_FEATURE_RESULT_ALREADY_INITIALIZED,
  CR_STS_FEATURE_RESULT_NOT_TERMINATED,
  CR_STS_FEATURE_RESULT_ALREADY_TERMINATED,
  CR_STS_FEATURE_RESULT_SESSION_ERROR,
  CR_STS_FEATURE_RESULT_CALL_UNEXPECTED,
  CR_STS_FEATURE_RESULT_AUTH_ERROR,
  CR_STS_FEATURE_RESULT_PROTOCOL_ERROR,
  CR_STS_FEATURE_RESULT_GENERIC_ERROR,
  CR_STS_FEATURE_RESULT_NO_READER,
  CR_STS_FEATURE_RESULT_SESSION_EXPIRED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(8) checks slot 8, sees AUTH_ERROR with code 8 and returns it. swigToEnum(13) is
   * past the array and unmatched in the scan, so it throws IllegalArgumentException.
   */
  public static CrStsFeatureResult swigToEnum(int swigValue) {
    CrStsFeatureResult[] swigValues = CrStsFeatureResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrStsFeatureResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrStsFeatureResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrStsFeatureResult() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Assigns a fixed code and sets the counter to one past it, so constants declared after this one
   * are numbered onward from that code.
   */
  @SuppressWarnings("unused")
  private CrStsFeatureResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
