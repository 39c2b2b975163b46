package com.squareup.logobserver

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealEs1LogObserver] as [Es1LogObserver] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealEs1LogObserver_Es1LogObserver_AppScope_BindingModule_df6c2594 {
  @Binds fun bindEs1LogObserver(real: RealEs1LogObserver): Es1LogObserver
}
