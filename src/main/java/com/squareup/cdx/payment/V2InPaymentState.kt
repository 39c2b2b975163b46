package com.squareup.cdx.payment

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn

import io.reactivex.Observable

import javax.inject.Inject

/**
 * One shared instance per app scope, so every subscriber sees the same payment state.
 */
@SingleIn(AppScope::class)
class V2InPaymentState @Inject constructor() {
  /** Holds whether a payment is in progress or the reader is idle */
  private val paymentState = BehaviorRelay.create<V2PaymentState>()
  // The relay replays the current state to new subscribers
  val v2InPaymentState: Observable<V2PaymentState> = paymentState.hide()

  fun postV2InPaymentState(state: V2PaymentState) {
    paymentState.accept(state)
  }

  enum class V2PaymentState {InPayment, Idle }
}
