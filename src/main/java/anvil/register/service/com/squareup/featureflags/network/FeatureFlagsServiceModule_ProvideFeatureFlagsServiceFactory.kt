/*
 * Builds a FeatureFlagsService for Dagger from a ServiceCreator: get() reads the provider at call
 * time and passes the creator to the static provideFeatureFlagsService, which runs the module's
 * method and turns a null result into a NullPointerException.
 */
package anvil.register.service.com.squareup.featureflags.network

import com.squareup.api.ServiceCreator
import com.squareup.featureflags.network.FeatureFlagsService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class FeatureFlagsServiceModule_ProvideFeatureFlagsServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<FeatureFlagsService> {
  override fun `get`(): FeatureFlagsService = provideFeatureFlagsService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): FeatureFlagsServiceModule_ProvideFeatureFlagsServiceFactory = FeatureFlagsServiceModule_ProvideFeatureFlagsServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider, and @JvmStatic makes it a plain
    // static method for Java callers.
    @JvmStatic
    public fun provideFeatureFlagsService(
      serviceCreator: ServiceCreator,
    ): FeatureFlagsService = Preconditions.checkNotNull(
      FeatureFlagsServiceModule.provideFeatureFlagsService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
