/*
 * A Dagger module that Anvil adds to the app-scope component, so SquareQrCodeService can be
 * injected anywhere in that scope.
 */
package anvil.register.service.com.squareup.qrcodegenerator.service

import com.squareup.api.ServiceCreator
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.qrcodegenerator.service.SquareQrCodeService
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Provides the [SquareQrCodeService], made by the service creator.
 */
@dagger.Module
@ContributesTo(AppScope::class)
public object SquareQrCodeServiceModule {
  @Provides
  @SingleIn(AppScope::class)
  fun provideSquareQrCodeService(serviceCreator: ServiceCreator): SquareQrCodeService =
    serviceCreator.create(SquareQrCodeService::class.java)
}
