/*
 * Turns the version check's int code into one of three outcomes and back. OK is 0,
 * CARDREADER_UPDATE_REQUIRED is 1 and FIRMWARE_UPDATE_REQUIRED is 2, fixed by declaration order.
 */
package com.squareup.cardreader.lcr;

/** Whether the reader and this side speak compatible protocol versions. */
public enum CrCommsVersionResult {
  CR_CARDREADER_COMMS_VERSION_RESULT_OK,
  CR_CARDREADER_COMMS_VERSION_RESULT_CARDREADER_UPDATE_REQUIRED,
  CR_CARDREADER_COMMS_VERSION_RESULT_FIRMWARE_UPDATE_REQUIRED;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Any code outside 0 to 2 misses both the index check and the scan and ends in
   * IllegalArgumentException rather than a null.
   */
  public static CrCommsVersionResult swigToEnum(int swigValue) {
    CrCommsVersionResult[] swigValues = CrCommsVersionResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrCommsVersionResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrCommsVersionResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrCommsVersionResult() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrCommsVersionResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  /**
   * Holds the running code counter; it starts at 0, the code the first constant receives.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
