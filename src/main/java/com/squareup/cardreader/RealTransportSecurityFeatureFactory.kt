/*
 * Decides whether a reader gets a transport security feature at all. On every call, create reads
 * the latest ENABLE_STS_FOR_USB_R12 flag and builds a RealTransportSecurityFeature only when it is
 * on. When the flag is off, create returns null.
 */
package com.squareup.cardreader

import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityNativeInterface
import com.squareup.deviceid.DeviceSerialProvider
import com.squareup.settings.server.Features
import com.squareup.settings.server.Features.Feature.ENABLE_STS_FOR_USB_R12
import dagger.Lazy
import javax.inject.Inject

internal class RealTransportSecurityFeatureFactory @Inject constructor(
  private val features: Features,
  private val allocator: Lazy<RealTransportSecurityAllocator>,
  private val deviceSerialProvider: Lazy<DeviceSerialProvider>
) : TransportSecurityFeatureFactory {

  override fun create(
    posSender: SendsToPos<TransportSecurityFeatureOutput>,
    cardreaderProvider: TransportSecurityCardreaderPointerProvider,
    nativeFeature: Lazy<TransportSecurityNativeInterface>,
    nativeHostFeature: Lazy<TransportSecurityHostNativeInterface>
  ): RealTransportSecurityFeature? {
    // All Lazy dependencies are resolved only inside this branch, so nothing is obtained while the
    // flag is off.
    if (features.latest(ENABLE_STS_FOR_USB_R12).value) {
      return RealTransportSecurityFeature(posSender, cardreaderProvider, nativeFeature.get(),
          nativeHostFeature.get(), allocator.get(), deviceSerialProvider.get())
    }
    return null
  }
}
