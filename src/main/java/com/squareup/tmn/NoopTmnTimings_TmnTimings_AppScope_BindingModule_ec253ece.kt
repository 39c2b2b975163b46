package com.squareup.tmn

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds NoopTmnTimings as TmnTimings in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface NoopTmnTimings_TmnTimings_AppScope_BindingModule_ec253ece
