package com.squareup.pinpad.dialog

interface PinListener {
  /**
   * Receives only the single digit pressed, never the PIN entered so far.
   */
  fun onPinEntered(digit: Int)
  fun onClear()
  fun onSkip()
  fun onCancel()
  fun onSubmit()

  /**
   * Notifies client that window has lost focus.
   */
  fun onFocusLost()
}
