/*
 * Dagger module contributed to the app scope, so that a request for DeviceProfileIdProvider
 * receives a RealDeviceProfileIdProvider.
 */
package com.squareup.deviceprofile.v2

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealDeviceProfileIdProvider] as [DeviceProfileIdProvider] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealDeviceProfileIdProvider_DeviceProfileIdProvider_AppScope_BindingModule_90112775 {
  /**
   * Has no body: Dagger routes the interface to the class's injectable constructor.
   */
  @Binds fun bindDeviceProfileIdProvider(real: RealDeviceProfileIdProvider): DeviceProfileIdProvider
}
