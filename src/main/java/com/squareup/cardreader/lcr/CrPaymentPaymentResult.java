/*
 * Converts the payment outcome code to a constant and back. The six outcomes get codes 0 to 5 in
 * order, from SUCCESS_ICC_APPROVE at 0 to TIMED_OUT at 5, so the two success outcomes hold the
 * lowest codes.
 */
package com.squareup.cardreader.lcr;

/** How the native payment feature says a payment ended. */
public enum CrPaymentPaymentResult {
  CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE,
  CR_PAYMENT_PAYMENT_RESULT_SUCCESS_ICC_APPROVE_WITH_SIGNATURE,
  CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_DECLINE,
  CR_PAYMENT_PAYMENT_RESULT_FAILURE_ICC_REVERSE,
  CR_PAYMENT_PAYMENT_RESULT_TERMINATED,
  CR_PAYMENT_PAYMENT_RESULT_TIMED_OUT;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(3) reads slot 3, finds FAILURE_ICC_REVERSE with code 3 and returns it without
   * scanning; swigToEnum(6) finds no match and throws IllegalArgumentException.
   */
  public static CrPaymentPaymentResult swigToEnum(int swigValue) {
    CrPaymentPaymentResult[] swigValues = CrPaymentPaymentResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrPaymentPaymentResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrPaymentPaymentResult.class + " with value " + swigValue);
  }

  /**
   * Gives each constant the counter's current value, then increments it for the next one.
   */
  @SuppressWarnings("unused")
  private CrPaymentPaymentResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrPaymentPaymentResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
