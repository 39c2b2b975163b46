/*
 * Anvil adds this module to the app scope, so any injected FullScreenManager is the
 * NoopFullScreenManager, which has no members to call.
 */
package com.squareup.fullscreen

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [NoopFullScreenManager] as [FullScreenManager] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface NoopFullScreenManager_FullScreenManager_AppScope_BindingModule_0e389a51 {
  @Binds fun bindFullScreenManager(real: NoopFullScreenManager): FullScreenManager
}
