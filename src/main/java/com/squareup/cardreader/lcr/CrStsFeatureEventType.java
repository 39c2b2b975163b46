/*
 * Maps the two session events to int codes and back: SESSION_VALID is 0 and SESSION_INVALID is 1.
 */
package com.squareup.cardreader.lcr;

/** Events the transport security feature reports. */
public enum CrStsFeatureEventType {
  CR_STS_FEATURE_EVENT_TYPE_SESSION_VALID,
  CR_STS_FEATURE_EVENT_TYPE_SESSION_INVALID;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Only codes 0 and 1 are defined, so swigToEnum(1) returns SESSION_INVALID and any other code,
   * such as 2, throws IllegalArgumentException.
   */
  public static CrStsFeatureEventType swigToEnum(int swigValue) {
    CrStsFeatureEventType[] swigValues = CrStsFeatureEventType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrStsFeatureEventType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrStsFeatureEventType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrStsFeatureEventType() {
    // Uses and increments the shared counter, so the second constant declared gets 1.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrStsFeatureEventType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
