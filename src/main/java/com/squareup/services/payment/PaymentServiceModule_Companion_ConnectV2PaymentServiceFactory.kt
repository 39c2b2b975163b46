/*
 * Supplies ConnectV2PaymentService to a Dagger graph: get() resolves the Retrofit provider and
 * passes it to PaymentServiceModule.connectV2PaymentService, and checkNotNull turns a null result
 * into a NullPointerException carrying the message shown.
 */
package com.squareup.services.payment

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic
import retrofit2.Retrofit

public class PaymentServiceModule_Companion_ConnectV2PaymentServiceFactory(
  private val retrofit: Provider<Retrofit>,
) : Factory<ConnectV2PaymentService> {
  /**
   * Resolves Retrofit and calls the module on every get(); any single-instance scoping is applied
   * outside this class.
   */
  override fun `get`(): ConnectV2PaymentService = connectV2PaymentService(retrofit.get())

  public companion object {
    @JvmStatic
    public fun create(retrofit: Provider<Retrofit>): PaymentServiceModule_Companion_ConnectV2PaymentServiceFactory =
        PaymentServiceModule_Companion_ConnectV2PaymentServiceFactory(retrofit)

    @JvmStatic
    public fun connectV2PaymentService(retrofit: Retrofit): ConnectV2PaymentService =
        Preconditions.checkNotNull(PaymentServiceModule.connectV2PaymentService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method")
  }
}
