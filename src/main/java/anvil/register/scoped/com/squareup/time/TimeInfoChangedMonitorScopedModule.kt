/*
 * Adds TimeInfoChangedMonitor to the AppScope-qualified Set<Scoped> multibinding, and Anvil merges
 * this module into the app component.
 */
package anvil.register.scoped.com.squareup.time

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.time.TimeInfoChangedMonitor

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [TimeInfoChangedMonitor]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface TimeInfoChangedMonitorScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsTimeInfoChangedMonitor(timeInfoChangedMonitor: TimeInfoChangedMonitor): Scoped
}
