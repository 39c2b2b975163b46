/*
 * Maps each audio-visual sequence to an int code and back. Every constant uses the no-argument
 * constructor, so codes run from 0 in declaration order: NONE is 0 and FAILURE is 4. Inserting or
 * reordering constants shifts the codes.
 */
package com.squareup.cardreader.lcr;

/** Sound and light sequences that the reader asks the host to play. */
public enum CrAudioVisualId {
  CR_AUDIO_VISUAL_NONE,
  CR_AUDIO_VISUAL_VISA_SUCCESS,
  CR_AUDIO_VISUAL_MASTERCARD_SUCCESS,
  CR_AUDIO_VISUAL_GENERIC_SUCCESS,
  CR_AUDIO_VISUAL_FAILURE;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the array slot at the code first, then scans every constant, and throws
   * IllegalArgumentException if none match; for example 2 returns MASTERCARD_SUCCESS directly,
   * while 5 or -1 ends in the exception.
   */
  public static CrAudioVisualId swigToEnum(int swigValue) {
    CrAudioVisualId[] swigValues = CrAudioVisualId.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (CrAudioVisualId swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + CrAudioVisualId.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private CrAudioVisualId() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private CrAudioVisualId(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue + 1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
