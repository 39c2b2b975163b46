package com.squareup.wavpool.swipe

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.cdx.payment.SwipeEvent
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The bus that audio (headset-jack) magstripe readers' swipes travel on. No such reader is
 * supported here, so nothing is sent on it; an environment may still give its own.
 */
@SingleIn(AppScope::class)
class SwipeBus @Inject constructor() {
  private val relay = PublishRelay.create<SwipeEvent>()

  val swipes: Observable<SwipeEvent> get() = relay

  fun post(swipe: SwipeEvent) = relay.accept(swipe)
}
