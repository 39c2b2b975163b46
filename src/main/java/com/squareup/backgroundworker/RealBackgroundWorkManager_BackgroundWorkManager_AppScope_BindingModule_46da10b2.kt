/*
 * Anvil's ContributesTo merges this Dagger module into the AppScope component, so the binding
 * below exists there without being listed by hand.
 */
package com.squareup.backgroundworker

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealBackgroundWorkManager] as [BackgroundWorkManager] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealBackgroundWorkManager_BackgroundWorkManager_AppScope_BindingModule_46da10b2 {
  /**
   * This has no body; Dagger hands out the real type's own binding wherever the interface is asked
   * for.
   */
  @Binds fun bindBackgroundWorkManager(real: RealBackgroundWorkManager): BackgroundWorkManager
}
