/*
 * A Dagger module that Anvil adds to the app-scope component, so PushPaymentService can be
 * injected anywhere in that scope.
 */
package anvil.register.service.com.squareup.qrpushpayments.service

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.qrpushpayments.service.PushPaymentService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Provides the [PushPaymentService], made by the service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object PushPaymentServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun providePushPaymentService(serviceCreator: ServiceCreator): PushPaymentService =
    serviceCreator.create(PushPaymentService::class.java)
}
