package com.squareup.logobserver

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealEs2LogObserver] as [Es2LogObserver] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealEs2LogObserver_Es2LogObserver_AppScope_BindingModule_aac0e3dd {
  @Binds fun bindEs2LogObserver(real: RealEs2LogObserver): Es2LogObserver
}
