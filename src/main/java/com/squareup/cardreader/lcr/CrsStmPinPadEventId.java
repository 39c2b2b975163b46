/*
 * Turns button codes into constants and back. Codes follow declaration order, so each DIGIT
 * constant's code equals its digit (DIGIT_7 is 7). CLEAR is 10, CANCEL 11, DONE 12, BYPASS 13 and
 * MAX 14, the number of buttons before it.
 */
package com.squareup.cardreader.lcr;

/** PIN pad buttons (and the count of them, MAX) as the reader numbers them. */
public enum CrsStmPinPadEventId {
  CRS_STM_EVENT_BUTTON_ID_DIGIT_0,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_1,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_2,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_3,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_4,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_5,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_6,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_7,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_8,
  CRS_STM_EVENT_BUTTON_ID_DIGIT_9,
  CRS_STM_EVENT_BUTTON_ID_CLEAR,
  CRS_STM_EVENT_BUTTON_ID_CANCEL,
  CRS_STM_EVENT_BUTTON_ID_DONE,
  CRS_STM_EVENT_BUTTON_ID_BYPASS,
  /**
   * A button inserted above MAX would raise MAX to 15 and keep it equal to the button count.
   */
  CRS_STM_EVENT_BUTTON_ID_MAX;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(12) returns DONE through the index check. swigToEnum(15) throws
   * IllegalArgumentException, while 14 resolves to MAX like any other code.
   */
  public static CrsStmPinPadEventId swigToEnum(int swigValue) {
    CrsStmPinPadEventId[] swigValues = CrsStmPinPadEventId.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrsStmPinPadEventId swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrsStmPinPadEventId.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrsStmPinPadEventId() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrsStmPinPadEventId(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
