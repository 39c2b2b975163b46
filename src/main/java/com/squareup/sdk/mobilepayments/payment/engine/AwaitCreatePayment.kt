/*
 * Connects the create-payment RxJava Single to coroutines: it suspends for the value or throws the
 * error.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

internal suspend fun awaitCreatePayment(single: Single<CreatePaymentResult>): CreatePaymentResult =
  single.await()
