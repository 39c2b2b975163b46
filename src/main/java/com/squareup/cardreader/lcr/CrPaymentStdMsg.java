/*
 * Maps each standard message to an int code and back. NONE takes 0 and the five texts follow in
 * order, so PLEASE_TRY_AGAIN is 5; a message appended at the end would get 6.
 */
package com.squareup.cardreader.lcr;

/** The standard texts the native payment feature asks to show. */
public enum CrPaymentStdMsg {
  CR_PAYMENT_STD_MSG_NONE,
  CR_PAYMENT_STD_MSG_APPROVED,
  CR_PAYMENT_STD_MSG_DECLINED,
  CR_PAYMENT_STD_MSG_CALL_YOUR_BANK,
  CR_PAYMENT_STD_MSG_NOT_ACCEPTED,
  CR_PAYMENT_STD_MSG_PLEASE_TRY_AGAIN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(3) gives CALL_YOUR_BANK. A code this list lacks, such as 9, surfaces as
   * IllegalArgumentException, never as null.
   */
  public static CrPaymentStdMsg swigToEnum(int swigValue) {
    CrPaymentStdMsg[] swigValues = CrPaymentStdMsg.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrPaymentStdMsg swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrPaymentStdMsg.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrPaymentStdMsg() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrPaymentStdMsg(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
