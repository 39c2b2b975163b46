/*
 * Tells Dagger that UsbManager in the app scope is served by the injected RealUsbManager.
 */
package com.squareup.usb

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealUsbManager::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealUsbManager_UsbManager_AppScope_BindingModule_189663bd {
  /**
   * The method has no body; Dagger reads only its parameter and return types.
   */
  @Binds
  public fun bindUsbManager(real: RealUsbManager): UsbManager
}
