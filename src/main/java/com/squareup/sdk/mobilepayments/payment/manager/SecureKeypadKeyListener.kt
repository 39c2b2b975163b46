package com.squareup.sdk.mobilepayments.payment.manager

import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.method.KeyListener
import android.view.KeyEvent
import android.view.View

/**
 * Key listener of the card fields typed on the secure keypad: it types the digits and deletes the
 * keypad sends at the cursor, and asks for no system keyboard.
 */
internal class SecureKeypadKeyListener : KeyListener {
  override fun getInputType(): Int = InputType.TYPE_NULL

  override fun onKeyDown(view: View, text: Editable, keyCode: Int, event: KeyEvent): Boolean {
    val start = minOf(Selection.getSelectionStart(text), Selection.getSelectionEnd(text)).coerceAtLeast(0)
    val end = maxOf(Selection.getSelectionStart(text), Selection.getSelectionEnd(text)).coerceAtLeast(0)
    when (keyCode) {
      in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> text.replace(start, end, "${keyCode - KeyEvent.KEYCODE_0}")
      KeyEvent.KEYCODE_DEL -> when {
        start != end -> text.delete(start, end)
        start > 0 -> text.delete(start - 1, start)
      }
      else -> return false
    }
    return true
  }

  override fun onKeyUp(view: View, text: Editable, keyCode: Int, event: KeyEvent): Boolean =
    keyCode == KeyEvent.KEYCODE_DEL || keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9

  override fun onKeyOther(view: View, text: Editable, event: KeyEvent): Boolean = false

  override fun clearMetaKeyState(view: View, content: Editable, states: Int) = Unit
}
