/*
 * Anvil contributes this module to the app-scope component, so injecting the interface yields the
 * real monitor.
 */
package com.squareup.android.activity

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealAndroidConfigurationChangeMonitor] as [AndroidConfigurationChangeMonitor] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealAndroidConfigurationChangeMonitor_AndroidConfigurationChangeMonitor_AppScope_BindingModule_5640e9c8 {
  /**
   * Binds adds no wrapper: the injected AndroidConfigurationChangeMonitor is the same object as
   * the app-scoped RealAndroidConfigurationChangeMonitor.
   */
  @Binds fun bindAndroidConfigurationChangeMonitor(real: RealAndroidConfigurationChangeMonitor): AndroidConfigurationChangeMonitor
}
