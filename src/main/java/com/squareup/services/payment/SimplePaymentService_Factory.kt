/*
 * Dagger Factory that builds SimplePaymentService: get() pulls a ConnectV2PaymentService from the
 * Provider on each call and passes it to newInstance, so every get() yields a new instance.
 */
package com.squareup.services.payment

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

class SimplePaymentService_Factory(
    private val service: Provider<ConnectV2PaymentService>) : Factory<SimplePaymentService> {
  override fun get(): SimplePaymentService = newInstance(service.get())

  companion object {
    @JvmStatic
    fun create(service: Provider<ConnectV2PaymentService>): SimplePaymentService_Factory =
        SimplePaymentService_Factory(service)

    @JvmStatic
    fun newInstance(service: ConnectV2PaymentService): SimplePaymentService =
        SimplePaymentService(service)
  }
}
