/*
 * Adds the BackgroundRefreshCanceler to a Set<Scoped> qualified by @ForScope(AppScope::class),
 * which keeps it apart from unqualified Scoped sets.
 */
package anvil.register.scoped.com.squareup.featureflags.backgroundrefresh

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.featureflags.backgroundrefresh.BackgroundRefreshCanceler

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [BackgroundRefreshCanceler]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface BackgroundRefreshCancelerScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsBackgroundRefreshCanceler(backgroundRefreshCanceler: BackgroundRefreshCanceler): Scoped
}
