/*
 * Pairs each payment call result with an int code: SUCCESS is 0, INVALID_PARAMETER 1,
 * NOT_INITIALIZED 2 and CALL_UNEXPECTED 3, as assigned by declaration order.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native payment calls. */
public enum CrPaymentResult {
  CR_PAYMENT_RESULT_SUCCESS,
  CR_PAYMENT_RESULT_INVALID_PARAMETER,
  CR_PAYMENT_RESULT_NOT_INITIALIZED,
  CR_PAYMENT_RESULT_CALL_UNEXPECTED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Codes equal positions here, so the index shortcut covers every code 0 to 3. The scan only
   * matters if a constant is given an explicit code. Any other code throws
   * IllegalArgumentException.
   */
  public static CrPaymentResult swigToEnum(int swigValue) {
    CrPaymentResult[] swigValues = CrPaymentResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrPaymentResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrPaymentResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrPaymentResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrPaymentResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
