/*
 * Maps the single usage, BASIC, to code 0 and back.
 */
package com.squareup.cardreader.lcr;

/** What a transport security feature is used for. */
public enum CrStsFeatureUsage {
  /**
   * A second usage declared after BASIC would be given code 1 by the counter.
   */
  CR_STS_FEATURE_USAGE_BASIC;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * With one constant, only 0 resolves, to BASIC; 1, -1 or any other code throws
   * IllegalArgumentException.
   */
  public static CrStsFeatureUsage swigToEnum(int swigValue) {
    CrStsFeatureUsage[] swigValues = CrStsFeatureUsage.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrStsFeatureUsage swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrStsFeatureUsage.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrStsFeatureUsage() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrStsFeatureUsage(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
