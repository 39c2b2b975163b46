/*
 * Binds RealUsbHidStateMachineFactory as the UsbHidStateMachine.Factory in the app scope, so code
 * that asks for the interface gets the real class. The module is contributed to AppScope through
 * Anvil.
 */
package com.squareup.cardreader.usb

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@Module
@ContributesTo(AppScope::class)
@InternalBindingMarker(
  originClass = RealUsbHidStateMachineFactory::class,
  isMultibinding = false,
  rank = Int.MIN_VALUE,
)
public interface RealUsbHidStateMachineFactory_Factory_AppScope_BindingModule_e7adada6 {
  @Binds
  public fun bindFactory(real: RealUsbHidStateMachineFactory): UsbHidStateMachine.Factory
}
