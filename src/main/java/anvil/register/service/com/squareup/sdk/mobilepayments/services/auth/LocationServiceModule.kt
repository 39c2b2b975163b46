/*
 * A Dagger module that Anvil adds to the app-scope component, so LocationService can be injected
 * anywhere in that scope.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.services.auth.LocationService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Provides the [LocationService], made by the service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object LocationServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideLocationService(serviceCreator: ServiceCreator): LocationService =
    serviceCreator.create(LocationService::class.java)
}
