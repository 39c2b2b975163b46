/*
 * Builds a MobileAuthorizationCodeService for Dagger from a ServiceCreator: get() reads the
 * provider at call time and passes the creator to the static
 * provideMobileAuthorizationCodeService, which runs the module's method and turns a null result
 * into a NullPointerException.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class MobileAuthorizationCodeServiceModule_ProvideMobileAuthorizationCodeServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<MobileAuthorizationCodeService> {
  /**
   * No ServiceCreator is needed until this runs, since create only stores the provider.
   */
  override fun `get`(): MobileAuthorizationCodeService = provideMobileAuthorizationCodeService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): MobileAuthorizationCodeServiceModule_ProvideMobileAuthorizationCodeServiceFactory = MobileAuthorizationCodeServiceModule_ProvideMobileAuthorizationCodeServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider, and @JvmStatic makes it a plain
    // static method for Java callers.
    @JvmStatic
    public fun provideMobileAuthorizationCodeService(
      serviceCreator: ServiceCreator,
    ): MobileAuthorizationCodeService = Preconditions.checkNotNull(
      MobileAuthorizationCodeServiceModule.provideMobileAuthorizationCodeService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
