package com.squareup.cardreaders

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import javax.inject.Inject

/** Whether the embedded reader has been set up, for the parts that wait on it. */
interface EcrInitializationStateStream {
  /** The current state first, then each change. */
  val ecrInitialized: Observable<Boolean>

  fun onEcrInitialized(initialized: Boolean)
}

class RealEcrInitializationStateStream @Inject constructor() : EcrInitializationStateStream {
  private val relay = BehaviorRelay.createDefault(false)

  override val ecrInitialized: Observable<Boolean> = relay.distinctUntilChanged()

  override fun onEcrInitialized(initialized: Boolean) = relay.accept(initialized)
}
