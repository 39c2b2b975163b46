package com.squareup.tmn.miryo

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds NoOpMiryoWorkerDelayer as MiryoWorkerDelayer in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface NoOpMiryoWorkerDelayer_MiryoWorkerDelayer_AppScope_BindingModule_042de430
