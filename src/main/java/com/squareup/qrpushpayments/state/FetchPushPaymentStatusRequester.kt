package com.squareup.qrpushpayments.state

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** Asks for a push payment's status over and over, while someone follows it. */
@SingleIn(LoggedInScope::class)
class FetchPushPaymentStatusRequester @Inject constructor() {
  /**
   * Each answer of [fetch]: asked at once, then again each time the wait that [intervalMillis]
   * gives after an answer has passed on [scheduler].
   */
  fun <T : Any> repeatEvery(fetch: Single<T>, intervalMillis: () -> Long, scheduler: Scheduler): Observable<T> =
    fetch.toObservable().repeatWhen { answered ->
      answered.concatMap { Observable.timer(intervalMillis(), TimeUnit.MILLISECONDS, scheduler) }
    }
}
