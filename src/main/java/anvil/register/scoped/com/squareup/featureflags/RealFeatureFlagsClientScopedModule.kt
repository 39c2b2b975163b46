/*
 * Puts RealFeatureFlagsClient into the AppScope-qualified Set<Scoped>, and Anvil merges this
 * module into the app component.
 */
package anvil.register.scoped.com.squareup.featureflags

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.RealFeatureFlagsClient

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [RealFeatureFlagsClient]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface RealFeatureFlagsClientScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsRealFeatureFlagsClient(realFeatureFlagsClient: RealFeatureFlagsClient): Scoped
}
