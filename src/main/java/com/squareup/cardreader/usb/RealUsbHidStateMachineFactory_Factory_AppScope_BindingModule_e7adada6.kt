package com.squareup.cardreader.usb

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealUsbHidStateMachineFactory as Factory in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealUsbHidStateMachineFactory_Factory_AppScope_BindingModule_e7adada6
