package com.squareup.cardreader

/** The native transport security feature's calls back into the host. */
interface TransportSecurityFeature {
  fun onStsFeatureEvent(stsFeatureEvent: Int)

  fun onAuthRequest()

  fun onAuthComplete()

  fun onGetSessionCache(
    sessionId: Long,
    protocolVersion: Int,
    featureUsage: Int
  )
}
