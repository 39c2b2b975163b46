/*
 * Forwards each PinViewApi.Listener event unchanged to the matching lambda held by the given
 * PinPadDialogScreen, adding no logic or state.
 */
package com.squareup.pinpad.dialog

/**
 * Translates a [PinViewApi.Listener] into [PinPadDialogScreen] callbacks.
 */
class PinPadDialogListener(private val screen: PinPadDialogScreen) : PinViewApi.Listener {

  override fun pinDigitEntered(digit: Int) {
    screen.pinDigitEntered(digit)
  }

  override fun pinClearClicked() {
    screen.pinClearClicked()
  }

  override fun pinSkipClicked() {
    screen.pinSkipClicked()
  }

  override fun pinCancelClicked() {
    screen.pinCancelClicked()
  }

  /**
   * The interface calls this onSubmit, but it maps to pinSubmitClicked.
   */
  override fun onSubmit() {
    screen.pinSubmitClicked()
  }

  override fun windowFocusLost() {
    screen.windowFocusLost()
  }
}
