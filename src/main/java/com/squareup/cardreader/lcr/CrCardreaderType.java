/*
 * Links each reader model to an int code and back, with codes assigned 0 to 13 in the order
 * listed: UNKNOWN is 0, R12 is 3 and ECR is 13.
 */
package com.squareup.cardreader.lcr;

/** Reader models as the native layer numbers them. */
public enum CrCardreaderType {
  CR_CARDREADER_READER_TYPE_UNKNOWN,
  CR_CARDREADER_READER_TYPE_R4,
  CR_CARDREADER_READER_TYPE_R6,
  CR_CARDREADER_READER_TYPE_R12,
  CR_CARDREADER_READER_TYPE_R12C,
  CR_CARDREADER_READER_TYPE_R12D,
  CR_CARDREADER_READER_TYPE_R41,
  CR_CARDREADER_READER_TYPE_R42,
  CR_CARDREADER_READER_TYPE_X2,
  CR_CARDREADER_READER_TYPE_X2B,
  CR_CARDREADER_READER_TYPE_T2,
  CR_CARDREADER_READER_TYPE_T2B,
  CR_CARDREADER_READER_TYPE_T3A,
  CR_CARDREADER_READER_TYPE_ECR;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the constant whose code matches, checking the slot at that index before a full scan;
   * swigToEnum(8) yields X2, and 14 throws IllegalArgumentException.
   */
  public static CrCardreaderType swigToEnum(int swigValue) {
    CrCardreaderType[] swigValues = CrCardreaderType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrCardreaderType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrCardreaderType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrCardreaderType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrCardreaderType(int swigValue) {
    // Sets an explicit code and moves the counter past it, so constants declared after one built
    // here continue from that code plus one.
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
