package com.squareup.logging

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [WarningRemoteLogger] as [RemoteLogger] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface WarningRemoteLogger_RemoteLogger_AppScope_BindingModule_661565d1 {
  @Binds fun bindRemoteLogger(real: WarningRemoteLogger): RemoteLogger
}
