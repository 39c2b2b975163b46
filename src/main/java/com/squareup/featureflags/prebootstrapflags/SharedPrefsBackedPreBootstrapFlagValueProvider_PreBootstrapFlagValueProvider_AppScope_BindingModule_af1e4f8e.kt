/*
 * Anvil adds this Dagger module to the app-scope component, so any request for
 * PreBootstrapFlagValueProvider receives the SharedPrefsBackedPreBootstrapFlagValueProvider
 * instance.
 */
package com.squareup.featureflags.prebootstrapflags

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [SharedPrefsBackedPreBootstrapFlagValueProvider] as [PreBootstrapFlagValueProvider] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface SharedPrefsBackedPreBootstrapFlagValueProvider_PreBootstrapFlagValueProvider_AppScope_BindingModule_af1e4f8e {
  @Binds fun bindPreBootstrapFlagValueProvider(real: SharedPrefsBackedPreBootstrapFlagValueProvider): PreBootstrapFlagValueProvider
}
