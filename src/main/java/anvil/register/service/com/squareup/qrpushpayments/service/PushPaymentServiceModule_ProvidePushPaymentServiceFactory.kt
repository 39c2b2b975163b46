/*
 * Builds a PushPaymentService for Dagger from a ServiceCreator: get() reads the provider at call
 * time and passes the creator to the static providePushPaymentService, which runs the module's
 * method and turns a null result into a NullPointerException.
 */
package anvil.register.service.com.squareup.qrpushpayments.service

import com.squareup.api.ServiceCreator
import com.squareup.qrpushpayments.service.PushPaymentService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class PushPaymentServiceModule_ProvidePushPaymentServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<PushPaymentService> {
  override fun `get`(): PushPaymentService = providePushPaymentService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): PushPaymentServiceModule_ProvidePushPaymentServiceFactory = PushPaymentServiceModule_ProvidePushPaymentServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider, and @JvmStatic makes it a plain
    // static method for Java callers.
    @JvmStatic
    public fun providePushPaymentService(
      serviceCreator: ServiceCreator,
    ): PushPaymentService = Preconditions.checkNotNull(
      PushPaymentServiceModule.providePushPaymentService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
