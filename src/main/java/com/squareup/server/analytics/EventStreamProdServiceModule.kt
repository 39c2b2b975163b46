package com.squareup.server.analytics

import com.squareup.api.ServiceCreator
import dagger.Module
import dagger.Provides

/** The event stream service on the production servers. */
@Module
object EventStreamProdServiceModule {
  @Provides fun provideEventStreamService(serviceCreator: ServiceCreator): EventStreamService =
    serviceCreator.create(EventStreamService::class.java)
}
