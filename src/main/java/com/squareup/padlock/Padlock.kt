package com.squareup.padlock

/**
 * The PIN pad keypad: what its two side buttons show.
 */
class Padlock {
  /** The left button clears the digits entered, or skips the PIN when none is needed. */
  enum class PinPadLeftButtonState {
    CLEAR,
    SKIP,
  }

  /** The right button cancels the PIN entry, or submits the PIN once digits are entered. */
  enum class PinPadRightButtonState {
    CANCEL,
    SUBMIT,
  }
}
