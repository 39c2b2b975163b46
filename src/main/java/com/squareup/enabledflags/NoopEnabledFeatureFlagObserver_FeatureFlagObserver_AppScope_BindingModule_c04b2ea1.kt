package com.squareup.enabledflags

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds NoopEnabledFeatureFlagObserver as FeatureFlagObserver in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface NoopEnabledFeatureFlagObserver_FeatureFlagObserver_AppScope_BindingModule_c04b2ea1
