/*
 * Anvil merges this module into the AppScope component, so anything that injects
 * BackgroundWorkRequestScheduler there gets RealBackgroundWorkRequestScheduler without a
 * hand-written module.
 */
package com.squareup.backgroundworker

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealBackgroundWorkRequestScheduler] as [BackgroundWorkRequestScheduler] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealBackgroundWorkRequestScheduler_BackgroundWorkRequestScheduler_AppScope_BindingModule_281f7aab {
  /**
   * This abstract binding has no body; Dagger reuses the real class's own binding for the
   * interface.
   */
  @Binds fun bindBackgroundWorkRequestScheduler(real: RealBackgroundWorkRequestScheduler): BackgroundWorkRequestScheduler
}
