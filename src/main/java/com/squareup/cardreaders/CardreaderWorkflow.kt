package com.squareup.cardreaders

import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cardreaders.Readiness.Ready

internal fun Readiness.readinessFor(condition: Boolean): Readiness {
  if (!condition) {
    return NotReady.NotConnected
  }

  return this
}

public fun Readiness.readinessForOnlinePayments(condition: Boolean): Readiness = when {
  !condition -> NotReady.NotConnected
  // Store-and-forward readiness cannot take online payments, so it is reported as not connected.
  this is Ready.EmvStoreAndForwardReady -> NotReady.NotConnected
  else -> this
}

internal fun Readiness.readinessForRecord(condition: Boolean): Readiness = when {
  !condition -> NotReady.NotConnected
  // Recording only needs a connection: any ready state or secure session not ready becomes Online,
  // while firmware update and other not-ready states pass through.
  this is Ready -> Ready.Online
  this is NotReady.SecureSessionNotReady -> Ready.Online
  else -> this
}

/**
 * Only BLE readers that disconnected with an LCR error skip auto-reconnect.
 */
internal fun CardreaderConnectionStatus.Disconnected.shouldAutoConnect(
  cardreaderIdentifier: CardreaderIdentifier,
): Boolean = when (cardreaderIdentifier) {
  is CardreaderIdentifier.BleCardreaderIdentifier -> when (disconnectReason.reason?.cause) {
    // Attempt auto-reconnecting for every disconnect reason, except LCR errors
    Reason.LcrError -> false
    is Reason.UnableToCreateBond,
    Reason.BluetoothDisabled,
    Reason.ServiceVersionIncompatible,
    Reason.Timeout,
    Reason.Unknown,
    null,
    -> true
  }
  // We allow reconnecting for other cardreader types
  else -> true
}
