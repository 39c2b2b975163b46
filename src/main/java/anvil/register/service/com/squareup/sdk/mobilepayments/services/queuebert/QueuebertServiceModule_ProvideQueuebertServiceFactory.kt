/*
 * Builds a QueuebertService for Dagger from a ServiceCreator: get() reads the provider at call
 * time and passes the creator to the static provideQueuebertService, which runs the module's
 * method and turns a null result into a NullPointerException.
 */
package anvil.register.service.com.squareup.sdk.mobilepayments.services.queuebert

import com.squareup.api.ServiceCreator
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each get() calls the module method again; single instances come from the component's scoping.
 */
public class QueuebertServiceModule_ProvideQueuebertServiceFactory(
  private val serviceCreator: Provider<ServiceCreator>,
) : Factory<QueuebertService> {
  override fun `get`(): QueuebertService = provideQueuebertService(serviceCreator.get())

  public companion object {
    @JvmStatic
    public fun create(
      serviceCreator: Provider<ServiceCreator>,
    ): QueuebertServiceModule_ProvideQueuebertServiceFactory = QueuebertServiceModule_ProvideQueuebertServiceFactory(serviceCreator)

    // Takes the ServiceCreator itself rather than a provider, and @JvmStatic makes it a plain
    // static method for Java callers.
    @JvmStatic
    public fun provideQueuebertService(
      serviceCreator: ServiceCreator,
    ): QueuebertService = Preconditions.checkNotNull(
      QueuebertServiceModule.provideQueuebertService(serviceCreator),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
