package com.squareup.metron.logger

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds Factory as MetronLoggerFactory in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface Factory_MetronLoggerFactory_AppScope_BindingModule_0a93db46
