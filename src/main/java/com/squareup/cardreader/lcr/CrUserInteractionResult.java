/*
 * Maps user interaction call results to int codes and back. Codes follow declaration order:
 * SUCCESS 0, INVALID_PARAMETER 1, NOT_INITIALIZED 2, CALL_UNEXPECTED 3.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native user interaction calls. */
public enum CrUserInteractionResult {
  CR_USER_INTERACTION_RESULT_SUCCESS,
  CR_USER_INTERACTION_RESULT_INVALID_PARAMETER,
  CR_USER_INTERACTION_RESULT_NOT_INITIALIZED,
  CR_USER_INTERACTION_RESULT_CALL_UNEXPECTED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(0) returns SUCCESS at once. An unknown code misses both the index check and the
   * scan and throws IllegalArgumentException with the class and value in its message.
   */
  public static CrUserInteractionResult swigToEnum(int swigValue) {
    CrUserInteractionResult[] swigValues = CrUserInteractionResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrUserInteractionResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrUserInteractionResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrUserInteractionResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrUserInteractionResult(int swigValue) {
    // Sets a chosen code; the next line moves the counter so constants after this one continue
    // from it.
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
