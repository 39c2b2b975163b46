package com.squareup.sdk.mobilepayments.payment.engine

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Where the app stands for the payment engine, from the process lifecycle: a payment that can
 * still be canceled is canceled when the app is paused or sent to the background. Registers
 * itself on the main thread when made.
 */
class ApplicationStateObserver @Inject constructor() : DefaultLifecycleObserver {
  enum class State { FOREGROUNDED, RESUMED, PAUSED, BACKGROUNDED }

  private val state = BehaviorRelay.create<State>()

  /** The app's latest state, then each change. */
  val backgroundedState: Observable<State> get() = state

  init {
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)
  }

  override fun onStart(owner: LifecycleOwner) = state.accept(State.FOREGROUNDED)

  override fun onResume(owner: LifecycleOwner) = state.accept(State.RESUMED)

  override fun onPause(owner: LifecycleOwner) = state.accept(State.PAUSED)

  override fun onStop(owner: LifecycleOwner) = state.accept(State.BACKGROUNDED)
}
