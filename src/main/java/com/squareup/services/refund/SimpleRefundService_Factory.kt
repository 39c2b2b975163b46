package com.squareup.services.refund

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * get() resolves the Provider on every call, so each call builds a new SimpleRefundService.
 */
class SimpleRefundService_Factory(
    private val service: Provider<ConnectV2RefundService>) : Factory<SimpleRefundService> {
  override fun get(): SimpleRefundService = newInstance(service.get())

  companion object {
    @JvmStatic
    fun create(service: Provider<ConnectV2RefundService>): SimpleRefundService_Factory =
        SimpleRefundService_Factory(service)

    // Builds the service directly from an instance, skipping the Provider.
    @JvmStatic
    fun newInstance(service: ConnectV2RefundService): SimpleRefundService =
        SimpleRefundService(service)
  }
}
