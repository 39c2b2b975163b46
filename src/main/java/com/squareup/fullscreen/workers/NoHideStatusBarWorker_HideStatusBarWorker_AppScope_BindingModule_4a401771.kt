package com.squareup.fullscreen.workers

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds NoHideStatusBarWorker as HideStatusBarWorker in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface NoHideStatusBarWorker_HideStatusBarWorker_AppScope_BindingModule_4a401771
