package com.squareup.logging

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds WarningRemoteLogger as WarningForwarder in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface WarningRemoteLogger_WarningForwarder_AppScope_BindingModule_2ca0024d
