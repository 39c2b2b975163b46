/*
 * Builds a three-column grid of buttons and passes each tap to one listener, as a digit value or
 * as a delete; show and hide switch the whole pad on and off.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import com.squareup.sdk.mobilepayments.builder.R

/**
 * The on-screen keypad of the card entry: digits 1-9, 0 and delete, reported to its listener. The
 * card's digits never pass through the system keyboard.
 */
internal class SecureKeypadView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : GridLayout(context, attrs) {

  interface SecureKeypadListener {
    fun onDigit(digit: Int)
    fun onDeleteDigit()
  }

  /**
   * Null until setListener runs, so taps before then do nothing.
   */
  private var listener: SecureKeypadListener? = null

  init {
    columnCount = 3
    // Nine keys fill three rows of three. An invisible blank key then puts 0 in the middle column
    // and delete on the right, under 8 and 9.
    for (digit in listOf(1, 2, 3, 4, 5, 6, 7, 8, 9)) addKey(digit.toString()) { listener?.onDigit(digit) }
    addKey("") {}.visibility = View.INVISIBLE
    addKey("0") { listener?.onDigit(0) }
    addKey(context.getString(R.string.mpsdk_secure_keypad_delete)) { listener?.onDeleteDigit() }
  }

  private fun addKey(label: String, onClick: () -> Unit): Button =
    Button(context).apply {
      text = label
      setOnClickListener { onClick() }
      this@SecureKeypadView.addView(this)
    }

  fun setListener(listener: SecureKeypadListener) {
    this.listener = listener
  }

  fun show() {
    visibility = View.VISIBLE
  }

  fun hide() {
    visibility = View.GONE
  }
}
