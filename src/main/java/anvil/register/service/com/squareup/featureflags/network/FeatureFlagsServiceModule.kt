/*
 * Builds FeatureFlagsService by passing its interface class to the injected ServiceCreator, and
 * Anvil contributes this module to the app component.
 */
package anvil.register.service.com.squareup.featureflags.network

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.network.FeatureFlagsService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * A module providing the [FeatureFlagsService] made by the unauthenticated proto service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object FeatureFlagsServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideFeatureFlagsService(serviceCreator: ServiceCreator): FeatureFlagsService =
    serviceCreator.create(FeatureFlagsService::class.java)
}
