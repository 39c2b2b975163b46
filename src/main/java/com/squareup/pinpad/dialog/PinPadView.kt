/*
 * A view built entirely in code that stacks its text rows over a four-by-three keypad and turns
 * taps into listener calls chosen by the side buttons' current states. Each setter for button
 * state or resources stores the new value and then relabels through updateKeyLabels, so the labels
 * follow every change.
 */
package com.squareup.pinpad.dialog

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.cardreader.CardInfo
import com.squareup.padlock.Padlock
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.model.resources.TextModel

/**
 * The PIN pad that [PinViewApi] drives: title, card, message and one star a digit entered, over
 * the keys 1 to 9, the left key (clear or skip), 0 and the right key (cancel or submit). Key labels
 * come from the resources last given to [updateResources].
 */
internal class PinPadView(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs), PinViewApi {

  private val titleView = TextView(context)
  private val cardView = TextView(context)
  private val messageView = TextView(context)
  private val starsView = TextView(context)
  /**
   * The list index equals the digit, so digitButtons[0] is the zero key. Each click reads the
   * listener at click time, so a listener set later still gets taps, and with no listener the tap
   * is dropped.
   */
  private val digitButtons = (0..9).map { digit ->
    Button(context).apply {
      text = digit.toString()
      setOnClickListener { listener?.pinDigitEntered(digit) }
    }
  }
  private val leftButton = Button(context)
  private val rightButton = Button(context)
  private var leftState = Padlock.PinPadLeftButtonState.CLEAR
  private var rightState = Padlock.PinPadRightButtonState.CANCEL
  private var buyerResources: Resources = context.resources
  private var listener: PinViewApi.Listener? = null

  init {
    orientation = VERTICAL
    gravity = Gravity.CENTER_HORIZONTAL
    listOf(titleView, cardView, messageView, starsView).forEach { addView(it) }
    // drop(1) gives keys 1 to 9, followed by left, 0 and right; chunked(3) then makes the rows
    // 1-2-3, 4-5-6, 7-8-9 and left-0-right.
    val keys = digitButtons.drop(1) + listOf(leftButton, digitButtons[0], rightButton)
    keys.chunked(3).forEach { row ->
      addView(LinearLayout(context).apply { row.forEach { addView(it) } })
    }
    // The branch is chosen at click time from leftState, so a tap follows the last state set.
    leftButton.setOnClickListener {
      when (leftState) {
        Padlock.PinPadLeftButtonState.CLEAR -> listener?.pinClearClicked()
        Padlock.PinPadLeftButtonState.SKIP -> listener?.pinSkipClicked()
      }
    }
    rightButton.setOnClickListener {
      when (rightState) {
        Padlock.PinPadRightButtonState.CANCEL -> listener?.pinCancelClicked()
        Padlock.PinPadRightButtonState.SUBMIT -> listener?.onSubmit()
      }
    }
    // Sets the first labels, for CLEAR and CANCEL, from the context's resources before any setter
    // runs.
    updateKeyLabels()
  }

  override fun setTitle(titleText: TextModel<CharSequence>) {
    titleView.text = titleText.evaluate(context)
  }

  override fun setMessage(messageText: TextModel<CharSequence>?) {
    messageView.text = messageText?.evaluate(context)
  }

  override fun setCardInfo(info: CardInfo?) {
    cardView.text = info?.let { "${it.brand} •••• ${it.last4}" }
  }

  override fun setStarsInfo(starsState: PinStarsState) {
    // One star per digit: four digits entered give "****", and zero gives an empty row.
    starsView.text = "*".repeat(starsState.digitsEntered)
  }

  override fun setDigitsEnabled(enabled: Boolean) {
    digitButtons.forEach { it.isEnabled = enabled }
  }

  /**
   * Unlike setDigitsEnabled, this also toggles the left and right keys.
   */
  override fun setAllButtonsEnabled(enabled: Boolean) {
    (digitButtons + leftButton + rightButton).forEach { it.isEnabled = enabled }
  }

  override fun setPinPadLeftButtonState(state: Padlock.PinPadLeftButtonState) {
    leftState = state
    updateKeyLabels()
  }

  override fun setPinPadRightButtonState(state: Padlock.PinPadRightButtonState) {
    rightState = state
    updateKeyLabels()
  }

  /**
   * Affects the key labels only; title and message come from TextModels evaluated against the
   * view's context, not these resources.
   */
  override fun updateResources(resources: Resources) {
    buyerResources = resources
    updateKeyLabels()
  }

  override fun setListener(listener: PinViewApi.Listener?) {
    this.listener = listener
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    // Only losing focus is reported; regaining it is not.
    if (!hasWindowFocus) listener?.windowFocusLost()
  }

  /**
   * Chooses each side's string from its state and reads it from buyerResources.
   */
  private fun updateKeyLabels() {
    leftButton.text = buyerResources.getString(
      if (leftState == Padlock.PinPadLeftButtonState.CLEAR) R.string.mpsdk_pin_clear else R.string.mpsdk_pin_skip
    )
    rightButton.text = buyerResources.getString(
      if (rightState == Padlock.PinPadRightButtonState.CANCEL) R.string.mpsdk_pin_cancel else R.string.mpsdk_pin_submit
    )
  }
}
