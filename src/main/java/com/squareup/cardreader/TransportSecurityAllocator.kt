package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrsSecureSessionCommsApi
import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_crypto_api_t

/** Makes the native apis that a transport security session runs on. */
interface TransportSecurityAllocator {
  fun createCryptoApi(): SWIGTYPE_p_crs_crypto_api_t

  fun createSessionCommsApi(): CrsSecureSessionCommsApi
}
