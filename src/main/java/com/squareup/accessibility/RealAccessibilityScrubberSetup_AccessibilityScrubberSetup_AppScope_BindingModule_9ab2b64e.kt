/*
 * An abstract Dagger module whose @Binds method has no body, because Dagger routes the binding
 * itself.
 */
package com.squareup.accessibility

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealAccessibilityScrubberSetup] as [AccessibilityScrubberSetup] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealAccessibilityScrubberSetup_AccessibilityScrubberSetup_AppScope_BindingModule_9ab2b64e {
  @Binds fun bindAccessibilityScrubberSetup(real: RealAccessibilityScrubberSetup): AccessibilityScrubberSetup
}
