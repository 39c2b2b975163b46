package com.squareup.workflow.pos.ui

import android.view.View
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.sdk.mobilepayments.builder.R

/** A legacy view that takes back presses itself; true when it took the press. */
interface HandlesBack {
  fun onBackPressed(): Boolean

  object Helper {
    /** Makes [dispatcher] take the back presses given to [view]. */
    fun setBackHandler(view: View, dispatcher: RealPosBackHandlerDispatcher) {
      view.setTag(R.id.handles_back_dispatcher, dispatcher)
    }

    /**
     * Gives a back press to [view]: to the view itself when it [HandlesBack], else to the
     * dispatcher set on it; true when taken.
     */
    fun onBackPressed(view: View): Boolean =
      (view as? HandlesBack)?.onBackPressed()
        ?: (view.getTag(R.id.handles_back_dispatcher) as? RealPosBackHandlerDispatcher)
          ?.onBackPressed()
        ?: false
  }
}
