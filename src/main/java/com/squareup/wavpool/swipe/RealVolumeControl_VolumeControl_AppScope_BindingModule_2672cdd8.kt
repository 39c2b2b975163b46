package com.squareup.wavpool.swipe

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealVolumeControl as VolumeControl in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealVolumeControl_VolumeControl_AppScope_BindingModule_2672cdd8
