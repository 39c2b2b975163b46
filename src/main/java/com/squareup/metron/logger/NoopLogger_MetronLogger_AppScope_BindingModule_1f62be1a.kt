package com.squareup.metron.logger

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [NoopLogger] as [MetronLogger] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface NoopLogger_MetronLogger_AppScope_BindingModule_1f62be1a {
  @Binds fun bindMetronLogger(real: NoopLogger): MetronLogger
}
