package com.squareup.pinpad.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import javax.inject.Inject

/** The PIN pad's line of stars, one per digit entered, or a message in their place. */
class StarGroupMessageView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
  @Inject lateinit var presenter: StarGroupMessagePresenter

  /** What injects the view's presenter. */
  interface Component {
    fun inject(view: StarGroupMessageView)
  }
}

/** The presenter a [StarGroupMessageView] is given (the PIN pad screen sets its stars and message itself, through [PinViewApi]). */
class StarGroupMessagePresenter
