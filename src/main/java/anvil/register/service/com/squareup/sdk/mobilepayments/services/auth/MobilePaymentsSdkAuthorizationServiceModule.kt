/*
 * A Dagger module that Anvil adds to the app-scope component, so
 * MobilePaymentsSdkAuthorizationService can be injected anywhere in that scope.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.auth

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Provides the [MobilePaymentsSdkAuthorizationService], made by the service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object MobilePaymentsSdkAuthorizationServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideMobilePaymentsSdkAuthorizationService(serviceCreator: ServiceCreator): MobilePaymentsSdkAuthorizationService =
    serviceCreator.create(MobilePaymentsSdkAuthorizationService::class.java)
}
