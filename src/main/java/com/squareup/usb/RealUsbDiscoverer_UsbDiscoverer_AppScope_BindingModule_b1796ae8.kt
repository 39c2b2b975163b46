/*
 * Tells Dagger that UsbDiscoverer in the app scope is served by the injected RealUsbDiscoverer.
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
  originClass = RealUsbDiscoverer::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealUsbDiscoverer_UsbDiscoverer_AppScope_BindingModule_b1796ae8 {
  /**
   * The method has no body; Dagger reads only its parameter and return types.
   */
  @Binds
  public fun bindUsbDiscoverer(real: RealUsbDiscoverer): UsbDiscoverer
}
