package com.squareup.cardreader

import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityNativeInterface
import dagger.Lazy
import javax.inject.Inject

/** Makes a reader's transport security feature, or none where the reader takes no transport security. */
internal interface TransportSecurityFeatureFactory {
  fun create(
    posSender: SendsToPos<TransportSecurityFeatureOutput>,
    cardreaderProvider: TransportSecurityCardreaderPointerProvider,
    nativeFeature: Lazy<TransportSecurityNativeInterface>,
    nativeHostFeature: Lazy<TransportSecurityHostNativeInterface>
  ): RealTransportSecurityFeature?
}

/** No reader gets transport security. */
internal class NoopTransportSecurityFeatureFactory @Inject constructor() : TransportSecurityFeatureFactory {
  override fun create(
    posSender: SendsToPos<TransportSecurityFeatureOutput>,
    cardreaderProvider: TransportSecurityCardreaderPointerProvider,
    nativeFeature: Lazy<TransportSecurityNativeInterface>,
    nativeHostFeature: Lazy<TransportSecurityHostNativeInterface>
  ): RealTransportSecurityFeature? = null
}

/** Allocates a transport security session's native crypto and comms apis, in the native library ([native]). */
internal class RealTransportSecurityAllocator @Inject constructor(
  private val native: TransportSecurityAllocator,
) : TransportSecurityAllocator by native
