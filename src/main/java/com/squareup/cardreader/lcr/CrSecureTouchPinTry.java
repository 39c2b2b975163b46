/*
 * Turns the PIN attempt code into a constant and back: NONE is 0, FIRST 1, RETRY 2 and FINAL 3,
 * from declaration order.
 */
package com.squareup.cardreader.lcr;

/** Which PIN attempt the reader asks for. */
public enum CrSecureTouchPinTry {
  CR_SECURE_TOUCH_MODE_PIN_TRY_NONE,
  CR_SECURE_TOUCH_MODE_PIN_TRY_FIRST,
  CR_SECURE_TOUCH_MODE_PIN_TRY_RETRY,
  CR_SECURE_TOUCH_MODE_PIN_TRY_FINAL;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * swigToEnum(2) yields RETRY through the index check; a code of 4 or more finds nothing and
   * throws IllegalArgumentException.
   */
  public static CrSecureTouchPinTry swigToEnum(int swigValue) {
    CrSecureTouchPinTry[] swigValues = CrSecureTouchPinTry.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrSecureTouchPinTry swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrSecureTouchPinTry.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrSecureTouchPinTry() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrSecureTouchPinTry(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  /**
   * A nested holder keeps the counter because enum constructors cannot touch the enum's own
   * mutable statics. Each constant reads and bumps it once as the constants are created.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
