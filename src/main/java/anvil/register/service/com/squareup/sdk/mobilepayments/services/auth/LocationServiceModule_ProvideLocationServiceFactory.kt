/*
 * Builds a LocationService for Dagger from a ServiceCreator: get() reads the provider at call time
 * and passes the creator to the static provideLocationService, which runs the module's method and
 * turns a null result into a NullPointerException.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.sdk.mobilepayments.services.auth.LocationService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class LocationServiceModule_ProvideLocationServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<LocationService> {
  override fun `get`(): LocationService = provideLocationService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): LocationServiceModule_ProvideLocationServiceFactory = LocationServiceModule_ProvideLocationServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider; @JvmStatic makes it a plain static
    // method for Java callers.
    @JvmStatic
    public fun provideLocationService(
      serviceCreator: ServiceCreator,
    ): LocationService = Preconditions.checkNotNull(
      LocationServiceModule.provideLocationService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
