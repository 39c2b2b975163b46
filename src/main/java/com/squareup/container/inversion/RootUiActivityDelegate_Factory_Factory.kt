/*
 * Dagger factory that builds RootUiActivityDelegate.Factory from five providers, one for each
 * constructor dependency. get() reads every provider and passes the values to newInstance, which
 * calls the Factory constructor directly. create only wraps the providers in a new factory object.
 */
package com.squareup.container.inversion

import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.util.Device
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

public class RootUiActivityDelegate_Factory_Factory(
  private val dialogHelpers: Provider<PosDialogHelpers>,
  private val containerBackgrounds: Provider<ContainerBackgroundsProvider>,
  private val device: Provider<Device>,
  private val mainCoroutineContext: Provider<CoroutineContext>,
  private val defaultBackHandler: Provider<MainActivityBackHandler>,
) : Factory<RootUiActivityDelegate.Factory> {
  /**
   * Each call reads all five providers again and returns a new Factory instance, so any sharing
   * depends on how the providers are scoped.
   */
  override fun `get`(): RootUiActivityDelegate.Factory = newInstance(
      dialogHelpers.get(),
      containerBackgrounds.get(),
      device.get(),
      mainCoroutineContext.get(),
      defaultBackHandler.get(),
  )

  public companion object {
    // Static entry point that stores the providers without reading any of them.
    @JvmStatic
    public fun create(
      dialogHelpers: Provider<PosDialogHelpers>,
      containerBackgrounds: Provider<ContainerBackgroundsProvider>,
      device: Provider<Device>,
      mainCoroutineContext: Provider<CoroutineContext>,
      defaultBackHandler: Provider<MainActivityBackHandler>,
    ): RootUiActivityDelegate_Factory_Factory = RootUiActivityDelegate_Factory_Factory(
        dialogHelpers, containerBackgrounds, device, mainCoroutineContext, defaultBackHandler
    )

    // Bypasses the providers entirely, so callers that already hold concrete dependencies can
    // build the Factory directly.
    @JvmStatic
    public fun newInstance(
      dialogHelpers: PosDialogHelpers,
      containerBackgrounds: ContainerBackgroundsProvider,
      device: Device,
      mainCoroutineContext: CoroutineContext,
      defaultBackHandler: MainActivityBackHandler,
    ): RootUiActivityDelegate.Factory = RootUiActivityDelegate.Factory(dialogHelpers,
        containerBackgrounds, device, mainCoroutineContext, defaultBackHandler)
  }
}
