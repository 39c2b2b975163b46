@file:JvmName("BackHandlerDispatchers")

package com.squareup.workflow.pos.ui

import android.view.View
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.util.Views

/** Makes [dispatcher] the one that the views under [view] register their back handlers with. */
fun setBackHandlerDispatcherForChildren(view: View, dispatcher: RealPosBackHandlerDispatcher) {
  view.setTag(R.id.pos_back_handler_dispatcher, dispatcher)
}

@JvmName("setBackHandlerDispatcherForChildrenOf")
fun View.setBackHandlerDispatcherForChildren(dispatcher: RealPosBackHandlerDispatcher) {
  setBackHandlerDispatcherForChildren(this, dispatcher)
}

/** The dispatcher set on [this] view or its nearest ancestor; null when there is none. */
fun View.findBackHandlerDispatcher(): RealPosBackHandlerDispatcher? =
  Views.findInheritedTag(this, R.id.pos_back_handler_dispatcher) as RealPosBackHandlerDispatcher?
