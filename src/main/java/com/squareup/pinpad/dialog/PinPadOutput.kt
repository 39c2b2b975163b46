/*
 * Lists the PIN pad events as values; only digit entry carries data, the digit itself.
 */
package com.squareup.pinpad.dialog

sealed class PinPadOutput {
  data class PinDigitEntered(val digit: Int) : PinPadOutput()
  object PinCleared : PinPadOutput()
  object PinSkipped : PinPadOutput()
  object PinCanceled : PinPadOutput()
  object PinSubmitted : PinPadOutput()
  object PinFocusLost : PinPadOutput()
}
