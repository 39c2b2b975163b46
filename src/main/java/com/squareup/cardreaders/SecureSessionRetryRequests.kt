package com.squareup.cardreaders

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import javax.inject.Inject

/** Requests to retry the readers' secure sessions (after one failed), shared by all readers. */
class SecureSessionRetryRequests @Inject constructor() {
  private val relay = PublishRelay.create<Unit>()

  val retryRequests: Observable<Unit> = relay

  fun retry() = relay.accept(Unit)
}
