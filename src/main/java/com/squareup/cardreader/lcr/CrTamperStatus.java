/*
 * Converts tamper state codes to constants and back: NORMAL is 0, TAMPERED 1, FLAGGED 2 and
 * UNKNOWN 3, by declaration order.
 */
package com.squareup.cardreader.lcr;

/** Tamper states the reader reports. */
public enum CrTamperStatus {
  CR_TAMPER_STATUS_NORMAL,
  CR_TAMPER_STATUS_TAMPERED,
  CR_TAMPER_STATUS_FLAGGED,
  CR_TAMPER_STATUS_UNKNOWN;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(1) returns TAMPERED. A code outside 0 to 3 is not turned into UNKNOWN; it throws
   * IllegalArgumentException.
   */
  public static CrTamperStatus swigToEnum(int swigValue) {
    CrTamperStatus[] swigValues = CrTamperStatus.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrTamperStatus swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrTamperStatus.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrTamperStatus() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrTamperStatus(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
