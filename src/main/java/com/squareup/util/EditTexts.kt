/*
 * Adds two behaviours to EditText: a text selection menu that keeps only paste, and focus plus
 * keyboard display once the view can take them. The menu callback removes the unwanted items each
 * time the action mode is prepared. The keyboard helper keeps its progress in one shared local
 * object, a flag plus an optional window focus listener. It waits first for attachment, then for
 * window focus, and registers cleanup of that listener through onDetach.
 */
package com.squareup.util

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver.OnWindowFocusChangeListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.view.ViewCompat

/** Removes every item except paste from the text selection action menu. */
fun EditText.disableActionsExceptPaste() {
  customSelectionActionModeCallback = object : ActionMode.Callback {
    // Ids are collected into a list before any removal, so removing items cannot shift the indices
    // still being read; a menu of cut, copy, paste and select all ends with paste alone.
    override fun onPrepareActionMode(
      mode: ActionMode,
      menu: Menu
    ): Boolean {
      (0 until menu.size())
          .map { menu.getItem(it).itemId }
          .filter { it != android.R.id.paste }
          .forEach {
            menu.removeItem(it)
          }

      return true
    }

    override fun onDestroyActionMode(mode: ActionMode) = Unit

    override fun onActionItemClicked(
      mode: ActionMode,
      item: MenuItem
    ): Boolean {
      return false
    }

    override fun onCreateActionMode(
      mode: ActionMode,
      menu: Menu
    ): Boolean {
      // Returning true lets the action mode start; false would cancel it.
      return true
    }
  }
}

/**
 * Requests focus for this view once it is attached to a window, and shows the soft keyboard
 * as soon as that window has focus.
 */
fun EditText.requestFocusAndShowKeyboard() {
  val lambdaKeyboard = object {
    var awaitingShowingKeyboard = true
    var windowFocusChangeListener: OnWindowFocusChangeListener? = null
  }

  // Returns true once the window has had focus, whether or not the keyboard was requested; the
  // flag keeps this from requesting it twice.
  fun maybeShowKeyboard(maybeShowKeyboardEditText: EditText): Boolean {
    if (lambdaKeyboard.awaitingShowingKeyboard) {
      if (maybeShowKeyboardEditText.hasWindowFocus()) {
        lambdaKeyboard.awaitingShowingKeyboard = false

        // The window is focused; if the edit text still has focus, request
        // that the keyboard becomes visible.
        if (maybeShowKeyboardEditText.isFocused) {
          maybeShowKeyboardEditText.post {
            val manager =
              maybeShowKeyboardEditText.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(maybeShowKeyboardEditText, InputMethodManager.SHOW_IMPLICIT)
          }
        }
      }
    }

    return !lambdaKeyboard.awaitingShowingKeyboard
  }

  fun removeWindowFocusChangeListenerIfNeeded(removeWindowFocusChangeListenerEditText: EditText) {
    lambdaKeyboard.windowFocusChangeListener?.let { focusChangeListener ->
      removeWindowFocusChangeListenerEditText.viewTreeObserver.removeOnWindowFocusChangeListener(
          focusChangeListener
      )
    }
    // Cleared so a later detach does not remove the listener a second time.
    lambdaKeyboard.windowFocusChangeListener = null
  }

  fun onAttachedToWindow(editText: EditText) {
    editText.requestFocus()
    if (!maybeShowKeyboard(editText)) {
      // Retry once the window gains focus.
      lambdaKeyboard.windowFocusChangeListener = object : OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
          if (hasFocus) {
            // The listener is removed before retrying, so it runs at most once; the retry
            // re-requests focus and checks again.
            removeWindowFocusChangeListenerIfNeeded(editText)
            onAttachedToWindow(editText)
          }
        }
      }
      editText.viewTreeObserver.addOnWindowFocusChangeListener(lambdaKeyboard.windowFocusChangeListener)
    }
  }

  if (ViewCompat.isAttachedToWindow(this)) {
    onAttachedToWindow(this)
    onDetach {
      removeWindowFocusChangeListenerIfNeeded(this)
    }
  } else {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        // Removed first so a later attach does not run the setup again.
        removeOnAttachStateChangeListener(this)
        onAttachedToWindow(this@requestFocusAndShowKeyboard)
        onDetach {
          removeWindowFocusChangeListenerIfNeeded(this@requestFocusAndShowKeyboard)
        }
      }

      override fun onViewDetachedFromWindow(v: View) {
      }
    })
  }
}
