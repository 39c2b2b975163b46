/*
 * Converts native call result codes to constants and back. Codes come from the order of
 * declaration, from 0 for SUCCESS to 14 for PROTOCOL_INCOMPATIBLE, so the list order must match
 * the native numbering.
 */
package com.squareup.cardreader.lcr;

/** Result codes of the native card reader calls. */
public enum CrCardreaderResult {
  CR_CARDREADER_RESULT_SUCCESS,
  CR_CARDREADER_RESULT_INVALID_PARAMETER,
  CR_CARDREADER_RESULT_OUT_OF_MEMORY,
  CR_CARDREADER_RESULT_NOT_INITIALIZED,
  CR_CARDREADER_RESULT_NOT_TERMINATED,
  CR_CARDREADER_RESULT_ALREADY_INITIALIZED,
  CR_CARDREADER_RESULT_ENDPOINT_NOT_REGISTERED,
  CR_CARDREADER_RESULT_ENDPOINT_ALREADY_REGISTERED,
  CR_CARDREADER_RESULT_FEATURE_NOT_ENABLED,
  CR_CARDREADER_RESULT_FEATURE_ALREADY_ENABLED,
  CR_CARDREADER_RESULT_SEND_MSG_ENDPOINT_BACK_PRESSURE,
  CR_CARDREADER_RESULT_SEND_MSG_NOT_CONNECTED,
  CR_CARDREADER_RESULT_COMMS_ERROR,
  CR_CARDREADER_RESULT_DECODE_FAILED,
  CR_CARDREADER_RESULT_PROTOCOL_INCOMPATIBLE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * A code equal to its array index is found in one step; otherwise every constant is scanned.
   * swigToEnum(12) gives COMMS_ERROR, and swigToEnum(15) throws IllegalArgumentException, as does
   * any negative code.
   */
  public static CrCardreaderResult swigToEnum(int swigValue) {
    CrCardreaderResult[] swigValues = CrCardreaderResult.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrCardreaderResult swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrCardreaderResult.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrCardreaderResult() {
    // Takes the next free code and advances the shared counter, which is why declaration order
    // fixes each value.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrCardreaderResult(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
