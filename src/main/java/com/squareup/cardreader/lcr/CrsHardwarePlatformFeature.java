/*
 * Hardware platform feature enum in which each constant carries an int swigValue shared with
 * native code. Constructors assign values in declaration order. An explicit value resets the
 * counter, and constants without one take the next number, so DEFAULT(0) leaves the counter at 1,
 * BRAN_UNDOCKED gets 1, BRAN_DOCKED gets 2 and MAX gets 3. swigToEnum turns a native int back into
 * a constant.
 */
package com.squareup.cardreader.lcr;

public enum CrsHardwarePlatformFeature {
  CRS_HARDWARE_PLATFORM_FEATURE_DEFAULT(0),
  CRS_HARDWARE_PLATFORM_FEATURE_BRAN_UNDOCKED,
  CRS_HARDWARE_PLATFORM_FEATURE_BRAN_DOCKED,
  CRS_HARDWARE_PLATFORM_FEATURE_MAX;

  public final int swigValue() {
    return swigValue;
  }

  public static CrsHardwarePlatformFeature swigToEnum(int swigValue) {
    CrsHardwarePlatformFeature[] swigValues = CrsHardwarePlatformFeature.class.getEnumConstants();
    // Fast path when values match ordinal positions, as they do here. For example, swigToEnum(2)
    // returns BRAN_DOCKED without looping.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback linear search for value sets with gaps. An input such as 7 or -1 matches nothing
    // and reaches the exception below.
    for (CrsHardwarePlatformFeature swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrsHardwarePlatformFeature.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrsHardwarePlatformFeature() {
    // Takes the counter's current value, then increments it for the next constant.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrsHardwarePlatformFeature(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so later implicit constants continue after this explicit value.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private CrsHardwarePlatformFeature(CrsHardwarePlatformFeature swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because Java does not let enum constructors use the enum's
   * own non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
