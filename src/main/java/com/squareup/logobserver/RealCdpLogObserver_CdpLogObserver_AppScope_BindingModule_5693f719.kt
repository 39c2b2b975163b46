package com.squareup.logobserver

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealCdpLogObserver] as [CdpLogObserver] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealCdpLogObserver_CdpLogObserver_AppScope_BindingModule_5693f719 {
  @Binds fun bindCdpLogObserver(real: RealCdpLogObserver): CdpLogObserver
}
