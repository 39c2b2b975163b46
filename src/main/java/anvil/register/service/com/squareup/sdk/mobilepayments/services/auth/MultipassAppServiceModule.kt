/*
 * A Dagger module that Anvil adds to the app-scope component, so MultipassAppService can be
 * injected anywhere in that scope.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.services.auth.MultipassAppService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Provides the [MultipassAppService], made by the service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object MultipassAppServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideMultipassAppService(serviceCreator: ServiceCreator): MultipassAppService =
    serviceCreator.create(MultipassAppService::class.java)
}
