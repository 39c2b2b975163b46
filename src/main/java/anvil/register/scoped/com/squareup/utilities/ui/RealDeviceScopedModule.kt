/*
 * Adds RealDevice to the AppScope-qualified Set<Scoped>, and Anvil merges this module into the app
 * component.
 */
package anvil.register.scoped.com.squareup.utilities.ui

import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.utilities.ui.RealDevice

import dagger.Binds
import dagger.multibindings.IntoSet

import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesTo

/**
 * Registers any [RealDevice]s as [AppScope]ped [Scoped]s.
 */
@dagger.Module
@ContributesTo(AppScope::class)
interface RealDeviceScopedModule {
  @Binds
  @IntoSet
  @ForScope(AppScope::class)
  @SingleIn(AppScope::class) fun bindsRealDevice(realDevice: RealDevice): Scoped
}
