/*
 * Adds FeatureFlagsEarlyBootstrapper to the Set<Scoped> qualified by @ForScope(AppScope::class),
 * and Anvil merges the module into the app component.
 */
package anvil.register.scoped.com.squareup.featureflags.bootstrap

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapper

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [FeatureFlagsEarlyBootstrapper]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface FeatureFlagsEarlyBootstrapperScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsFeatureFlagsEarlyBootstrapper(featureFlagsEarlyBootstrapper: FeatureFlagsEarlyBootstrapper): Scoped
}
