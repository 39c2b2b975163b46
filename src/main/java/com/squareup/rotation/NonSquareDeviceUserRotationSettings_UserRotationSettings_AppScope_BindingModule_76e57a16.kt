package com.squareup.rotation

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds NonSquareDeviceUserRotationSettings as UserRotationSettings in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface NonSquareDeviceUserRotationSettings_UserRotationSettings_AppScope_BindingModule_76e57a16
