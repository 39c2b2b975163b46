/*
 * Registers SharedPrefsBackedPreBootstrapFlagValueProvider as a Scoped in the
 * @ForScope(AppScope::class) set, and Anvil contributes the module to the app component.
 */
package anvil.register.scoped.com.squareup.featureflags.prebootstrapflags

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [SharedPrefsBackedPreBootstrapFlagValueProvider]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface SharedPrefsBackedPreBootstrapFlagValueProviderScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsSharedPrefsBackedPreBootstrapFlagValueProvider(sharedPrefsBackedPreBootstrapFlagValueProvider: SharedPrefsBackedPreBootstrapFlagValueProvider): Scoped
}
