/*
 * A Dagger module that Anvil adds to the app-scope component, so MobileAuthorizationCodeService
 * can be injected anywhere in that scope.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Provides the [MobileAuthorizationCodeService], made by the service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object MobileAuthorizationCodeServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideMobileAuthorizationCodeService(serviceCreator: ServiceCreator): MobileAuthorizationCodeService =
    serviceCreator.create(MobileAuthorizationCodeService::class.java)
}
