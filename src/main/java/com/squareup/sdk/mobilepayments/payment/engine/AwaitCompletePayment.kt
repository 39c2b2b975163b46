/*
 * Suspends until the RxJava Single emits its complete-payment result, and throws the Single's
 * error if it fails.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

internal suspend fun awaitCompletePayment(single: Single<CompletePaymentResult>): CompletePaymentResult =
  single.await()
