package com.squareup.cardreader

import com.squareup.api.ServiceCreator
import com.squareup.server.DamagedReaderService
import dagger.Module
import dagger.Provides

/** The card readers' servers, reached through the authenticated service creator. */
@Module
object RealCardreaderServiceModule {
  @Provides
  fun provideRealDamagedReaderService(serviceCreator: ServiceCreator): DamagedReaderService =
    serviceCreator.create(DamagedReaderService::class.java)
}
