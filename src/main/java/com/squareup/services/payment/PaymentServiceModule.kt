package com.squareup.services.payment

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import dagger.Binds
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/** The Connect v2 payment services: the Retrofit service on the Connect server, and [PaymentService] over it. */
@Module
abstract class PaymentServiceModule {
  @Binds
  abstract fun bindPaymentService(service: SimplePaymentService): PaymentService

  companion object {
    /** [retrofit] is the Connect server's, authenticated with the seller's OAuth token. */
    @Provides
    @SingleIn(AppScope::class)
    fun connectV2PaymentService(retrofit: Retrofit): ConnectV2PaymentService =
      retrofit.create(ConnectV2PaymentService::class.java)
  }
}
