/*
 * Anvil merges this module into the AppScope component, so injecting WorkManagerProvider there
 * yields RealWorkManagerProvider.
 */
package com.squareup.backgroundworker

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealWorkManagerProvider] as [WorkManagerProvider] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealWorkManagerProvider_WorkManagerProvider_AppScope_BindingModule_fa99f8a5 {
  /**
   * This abstract binding has no body; Dagger serves the real class's binding as the interface.
   */
  @Binds fun bindWorkManagerProvider(real: RealWorkManagerProvider): WorkManagerProvider
}
