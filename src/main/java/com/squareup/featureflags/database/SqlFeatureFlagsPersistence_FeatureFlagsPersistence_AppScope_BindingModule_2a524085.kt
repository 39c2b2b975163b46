/*
 * Routes app-scope requests for FeatureFlagsPersistence to SqlFeatureFlagsPersistence. The module
 * is internal, as the bound class is.
 */
package com.squareup.featureflags.database

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [SqlFeatureFlagsPersistence] as [FeatureFlagsPersistence] in the app scope. */
@Module
@ContributesTo(AppScope::class)
internal interface SqlFeatureFlagsPersistence_FeatureFlagsPersistence_AppScope_BindingModule_2a524085 {
  @Binds fun bindFeatureFlagsPersistence(real: SqlFeatureFlagsPersistence): FeatureFlagsPersistence
}
