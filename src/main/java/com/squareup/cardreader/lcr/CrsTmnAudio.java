/*
 * Names the sounds a TMN message can ask for, each paired with the int the native layer uses.
 * Every constant here takes the no-argument constructor, so values count up from 0 in declaration
 * order: TMN_AUDIO_NONE is 0 and TMN_AUDIO_RE_TOUCH_LOOP is 6.
 */
package com.squareup.cardreader.lcr;

/** Sounds that a transit/e-money (TMN) message asks for. */
public enum CrsTmnAudio {
  TMN_AUDIO_NONE,
  TMN_AUDIO_SUICA_SUCCESS,
  TMN_AUDIO_SUICA_SUCCESS_2,
  TMN_AUDIO_QP_SUCCESS,
  TMN_AUDIO_ID_SUCCESS,
  TMN_AUDIO_FAILURE,
  TMN_AUDIO_RE_TOUCH_LOOP;

  public final int swigValue() {
    return swigValue;
  }

  public static CrsTmnAudio swigToEnum(int swigValue) {
    CrsTmnAudio[] swigValues = CrsTmnAudio.class.getEnumConstants();
    // While values match declaration order, the int is the array index. Otherwise the loop scans,
    // and an int with no constant, such as 7 or -1, throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrsTmnAudio swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrsTmnAudio.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrsTmnAudio() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrsTmnAudio(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
