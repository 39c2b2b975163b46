package com.squareup.pos.backhandler

import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewEnvironmentKey

/** The POS back handler dispatcher of a view environment, put there by [withPosBackHandler]. */
object PosBackHandlerDispatcherKey : ViewEnvironmentKey<RealPosBackHandlerDispatcher>() {
  override val default: RealPosBackHandlerDispatcher
    get() = error("$PosBackHandlerDispatcherKey should have been provided by a container.")
}

/** This environment with [dispatcher] as its POS back handler dispatcher (unchanged when null). */
fun ViewEnvironment.withPosBackHandler(dispatcher: RealPosBackHandlerDispatcher?): ViewEnvironment =
  if (dispatcher == null) this else this + (PosBackHandlerDispatcherKey to dispatcher)
