/*
 * Builds a MobilePaymentsSdkAuthorizationService for Dagger from a ServiceCreator: get() reads the
 * provider at call time and passes the creator to the static
 * provideMobilePaymentsSdkAuthorizationService, which runs the module's method and turns a null
 * result into a NullPointerException.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class MobilePaymentsSdkAuthorizationServiceModule_ProvideMobilePaymentsSdkAuthorizationServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<MobilePaymentsSdkAuthorizationService> {
  /**
   * No ServiceCreator is needed until this runs, since create only stores the provider.
   */
  override fun `get`(): MobilePaymentsSdkAuthorizationService = provideMobilePaymentsSdkAuthorizationService(serviceCreator.get())

  public companion object {
    // Only wraps the provider; nothing is resolved or built yet.
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): MobilePaymentsSdkAuthorizationServiceModule_ProvideMobilePaymentsSdkAuthorizationServiceFactory = MobilePaymentsSdkAuthorizationServiceModule_ProvideMobilePaymentsSdkAuthorizationServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider, and @JvmStatic makes it a plain
    // static method for Java callers.
    @JvmStatic
    public fun provideMobilePaymentsSdkAuthorizationService(
      serviceCreator: ServiceCreator,
    ): MobilePaymentsSdkAuthorizationService = Preconditions.checkNotNull(
      MobilePaymentsSdkAuthorizationServiceModule.provideMobilePaymentsSdkAuthorizationService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
