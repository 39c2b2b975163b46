/*
 * Builds a MultipassAppService for Dagger from a ServiceCreator: get() reads the provider at call
 * time and passes the creator to the static provideMultipassAppService, which runs the module's
 * method and turns a null result into a NullPointerException.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.sdk.mobilepayments.services.auth.MultipassAppService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class MultipassAppServiceModule_ProvideMultipassAppServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<MultipassAppService> {
  override fun `get`(): MultipassAppService = provideMultipassAppService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): MultipassAppServiceModule_ProvideMultipassAppServiceFactory = MultipassAppServiceModule_ProvideMultipassAppServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider, and @JvmStatic makes it a plain
    // static method for Java callers.
    @JvmStatic
    public fun provideMultipassAppService(
      serviceCreator: ServiceCreator,
    ): MultipassAppService = Preconditions.checkNotNull(
      MultipassAppServiceModule.provideMultipassAppService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
