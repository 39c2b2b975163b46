package com.squareup.pos.backhandler

import androidx.activity.OnBackPressedCallback

/**
 * Gives the activity's back presses to [dispatcher]; enabled only while the dispatcher has
 * handlers, so otherwise the press goes on to the callbacks added before this one.
 */
class JetpackBackHandlerAdapter(
  private val dispatcher: RealPosBackHandlerDispatcher
) : OnBackPressedCallback(dispatcher.hasHandlers) {
  init {
    dispatcher.onHasHandlersChanged { isEnabled = it }
  }

  override fun handleOnBackPressed() {
    dispatcher.onBackPressed()
  }
}
