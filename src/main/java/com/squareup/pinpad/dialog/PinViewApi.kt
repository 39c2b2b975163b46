package com.squareup.pinpad.dialog

import android.content.res.Resources
import com.squareup.cardreader.CardInfo
import com.squareup.padlock.Padlock
import com.squareup.ui.model.resources.TextModel

/**
 * Programming interface for an Android view that displays an
 * EMV payment PIN.
 */
internal interface PinViewApi {
  fun setTitle(titleText: TextModel<CharSequence>)
  fun setPinPadLeftButtonState(state: Padlock.PinPadLeftButtonState)
  fun setPinPadRightButtonState(state: Padlock.PinPadRightButtonState)
  fun setMessage(messageText: TextModel<CharSequence>?)
  fun setAllButtonsEnabled(enabled: Boolean)
  fun setDigitsEnabled(enabled: Boolean)
  fun setCardInfo(info: CardInfo?)
  /** Updates the resources used by the view. */
  fun updateResources(resources: Resources)

  fun setStarsInfo(starsState: PinStarsState)
  /**
   * Accepts null as well as a listener, so a caller can stop receiving Listener callbacks.
   */
  fun setListener(listener: Listener?)

  /**
   * Callbacks from the view to its owner. Each key callback covers only a short press, and
   * windowFocusLost reports lost focus rather than a key.
   */
  interface Listener {
    /** User has done a short press on the number key with the given digit. */
    fun pinDigitEntered(digit: Int)

    /** User has done a short press on the clear key */
    fun pinClearClicked()

    /** User has done a short press on the skip PIN key */
    fun pinSkipClicked()

    /** User has done a short press on the cancel PIN key */
    fun pinCancelClicked()

    /** Window has lost focus */
    fun windowFocusLost()

    /** User has pressed OK, and wishes to submit the Pin. */
    fun onSubmit()
  }
}
