/*
 * A Dagger module that Anvil adds to the app-scope component, so QueuebertService can be injected
 * anywhere in that scope.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.queuebert

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Provides the [QueuebertService], made by the service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object QueuebertServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideQueuebertService(serviceCreator: ServiceCreator): QueuebertService =
    serviceCreator.create(QueuebertService::class.java)
}
