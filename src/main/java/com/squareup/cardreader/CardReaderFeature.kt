package com.squareup.cardreader

/** The native card reader's calls back into the host (the callbackHandler it is initialised with). */
interface CardReaderFeature {
  fun onReaderReady(readerType: Int)

  fun onReaderError()

  fun onCommsVersionAcquired(
    commsVersionResultInt: Int,
    transportVersion: Int,
    appVersion: Int,
    endpointVersion: Int
  )

  fun reportError(
    endPoint: Int,
    message: String
  )

  fun onRpcCallbackRecvd()

  fun onEcrCallbackRecvd()
}
