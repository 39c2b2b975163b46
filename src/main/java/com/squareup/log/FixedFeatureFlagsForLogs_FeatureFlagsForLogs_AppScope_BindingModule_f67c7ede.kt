package com.squareup.log

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds FixedFeatureFlagsForLogs as FeatureFlagsForLogs in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface FixedFeatureFlagsForLogs_FeatureFlagsForLogs_AppScope_BindingModule_f67c7ede
