package com.squareup.cardreader

import com.squareup.cardreader.lcr.CrsSecureSessionCommsApi
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_cardreader_t
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_comms_backend_api_t
import com.squareup.cardreader.lcr.SWIGTYPE_p_crs_timer_api_t

/** Gives the native timer api that the features are created with. */
fun interface TimerPointerProvider {
  fun timerPointer(): SWIGTYPE_p_crs_timer_api_t
}

/** Gives the native comms backend (audio, BLE or USB link) that the reader talks through. */
fun interface BackendPointerProvider {
  fun backendPointer(): SWIGTYPE_p_cr_comms_backend_api_t
}

/** Gives the native card reader that the other features are created on. */
fun interface CardreaderPointerProvider {
  fun cardreaderPointer(): SWIGTYPE_p_cr_cardreader_t
}

/** The card reader as the transport security feature needs it: its pointer and its crypto api. */
interface TransportSecurityCardreaderPointerProvider : CardreaderPointerProvider {
  fun setCryptoApi(secureSessionCommsApi: CrsSecureSessionCommsApi)
}

/** A feature that frees its native part, if it has one, when the reader goes away. */
fun interface CanReset {
  fun resetIfInitialized()
}
