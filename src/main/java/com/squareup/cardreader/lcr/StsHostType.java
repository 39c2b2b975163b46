/*
 * Names the kinds of host a transport security session can be made for, each with the int the
 * native layer uses. Its one constant, STS_HOST_TYPE_SQUID, takes the no-argument constructor, so
 * its value is 0. swigToEnum returns it for 0 and throws for any other int.
 */
package com.squareup.cardreader.lcr;

/** The kind of host a transport security session is made for. */
public enum StsHostType {
  STS_HOST_TYPE_SQUID;

  public final int swigValue() {
    return swigValue;
  }

  public static StsHostType swigToEnum(int swigValue) {
    StsHostType[] swigValues = StsHostType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (StsHostType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + StsHostType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private StsHostType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private StsHostType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
