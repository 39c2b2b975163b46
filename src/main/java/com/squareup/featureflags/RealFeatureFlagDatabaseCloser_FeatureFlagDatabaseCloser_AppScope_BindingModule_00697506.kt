package com.squareup.featureflags

import com.squareup.dagger.AppScope
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Anvil's module that binds RealFeatureFlagDatabaseCloser as FeatureFlagDatabaseCloser in the app scope. It declares no binding here: the SDK's
 * component is generated already and holds the bindings it uses.
 */
@Module
@ContributesTo(AppScope::class)
interface RealFeatureFlagDatabaseCloser_FeatureFlagDatabaseCloser_AppScope_BindingModule_00697506
