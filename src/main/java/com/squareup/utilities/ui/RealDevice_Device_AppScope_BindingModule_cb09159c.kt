package com.squareup.utilities.ui

import com.squareup.dagger.AppScope
import com.squareup.util.Device
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealDevice] as [Device] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealDevice_Device_AppScope_BindingModule_cb09159c {
  @Binds fun bindDevice(real: RealDevice): Device
}
