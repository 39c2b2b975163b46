/*
 * Supplies the card reader's server interfaces to dependency injection. Each provider asks the
 * injected ServiceCreator for an implementation of one service interface: damaged-reader reports,
 * firmware updates, secure sessions and core dump reports.
 */
package com.squareup.cardreader

import com.squareup.api.ServiceCreator
import com.squareup.cardreader.dipper.FirmwareUpdateService
import com.squareup.server.DamagedReaderService
import dagger.Module
import dagger.Provides

/** The card readers' servers, reached through the authenticated service creator. */
@Module
object RealCardreaderServiceModule {
  /**
   * This provider has no scope annotation, so Dagger calls it, and so create, for each request of
   * the type.
   */
  @Provides
  fun provideRealDamagedReaderService(serviceCreator: ServiceCreator): DamagedReaderService =
    serviceCreator.create(DamagedReaderService::class.java)

  @Provides
  fun provideRealFirmwareUpdateService(serviceCreator: ServiceCreator): FirmwareUpdateService =
    serviceCreator.create(FirmwareUpdateService::class.java)

  @Provides
  fun provideRealSecureSessionService(serviceCreator: ServiceCreator): SecureSessionService =
    serviceCreator.create(SecureSessionService::class.java)

  @Provides
  fun provideReportCoreDumpService(serviceCreator: ServiceCreator): ReportCoredumpService =
    serviceCreator.create(ReportCoredumpService::class.java)
}
