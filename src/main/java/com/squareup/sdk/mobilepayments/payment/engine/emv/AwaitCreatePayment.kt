/*
 * Suspends a coroutine until the create-payment Single emits, returning its value or rethrowing
 * its error.
 */
package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult

import io.reactivex.Single

import kotlinx.coroutines.rx2.await

internal suspend fun Single<CreatePaymentResult>.awaitCreatePayment() = this.await()
