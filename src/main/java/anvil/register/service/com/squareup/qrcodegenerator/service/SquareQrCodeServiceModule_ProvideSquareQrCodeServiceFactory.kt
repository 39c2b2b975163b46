/*
 * Builds a SquareQrCodeService for Dagger from a ServiceCreator: get() reads the provider at call
 * time and passes the creator to the static provideSquareQrCodeService, which runs the module's
 * method and turns a null result into a NullPointerException.
 */
package anvil.register.service.com.squareup.qrcodegenerator.service

import com.squareup.api.ServiceCreator
import com.squareup.qrcodegenerator.service.SquareQrCodeService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class SquareQrCodeServiceModule_ProvideSquareQrCodeServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<SquareQrCodeService> {
  override fun `get`(): SquareQrCodeService = provideSquareQrCodeService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): SquareQrCodeServiceModule_ProvideSquareQrCodeServiceFactory = SquareQrCodeServiceModule_ProvideSquareQrCodeServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider, and @JvmStatic makes it a plain
    // static method for Java callers.
    @JvmStatic
    public fun provideSquareQrCodeService(
      serviceCreator: ServiceCreator,
    ): SquareQrCodeService = Preconditions.checkNotNull(
      SquareQrCodeServiceModule.provideSquareQrCodeService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
