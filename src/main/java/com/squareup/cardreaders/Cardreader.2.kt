package com.squareup.cardreaders

import com.squareup.cardreader.ReaderError
import com.squareup.cardreaders.BatteryLevel.DEAD
import com.squareup.cardreaders.BatteryState.HasBattery
import com.squareup.cardreaders.BatteryState.HasNoBattery
import com.squareup.cardreaders.Cardreader.Connected
import com.squareup.cardreaders.Cardreader.Connected.ConnectedSmart
import com.squareup.cardreaders.FirmwareUpdateReadiness.FwupNotSupported
import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cardreaders.Readiness.Ready.EmvStoreAndForwardReady
import com.squareup.cardreaders.SecureSessionReadiness.NotReady.WaitingForSecureSession
import com.squareup.cardreaders.SecureSessionReadiness.Ready.OfflineStoreAndForward
import com.squareup.cardreaders.SecureSessionReadiness.Ready.Online

public fun Cardreader.fwupState(): FirmwareUpdateReadiness {
  return if (this is ConnectedSmart) fwupState else FwupNotSupported
}

public fun Cardreader.errors(): Set<ReaderError> {
  return if (this is ConnectedSmart) errors else setOf()
}

public fun Cardreader.batteryState(): BatteryState {
  return if (this is ConnectedSmart) batteryState else HasNoBattery
}

public fun Cardreader.isBatteryDead(): Boolean {
  // Readers with no battery, and every reader that is not smart, are never reported dead.
  return (batteryState() as? HasBattery)?.batteryLevel == DEAD
}

/**
 * Failures are checked dip, then tap, then tmn tap, so a dip failure wins when several failed.
 * Offline store-and-forward needs both dip and tap in that state; every other case, including
 * waiting, falls through to Online.
 */
public fun Cardreader.secureSessionReadiness(): SecureSessionReadiness {
  // A reader that is not connected reports waiting, never failed.
  if (this !is Connected) return WaitingForSecureSession()
  val readiness = interactionReadiness
  return when {
    readiness.emvDipReady is NotReady.SecureSessionNotReady &&
      readiness.emvDipReady.details is SecureSessionReadiness.NotReady.Failed -> {
      readiness.emvDipReady.details
    }

    readiness.emvTapReady is NotReady.SecureSessionNotReady &&
      readiness.emvTapReady.details is SecureSessionReadiness.NotReady.Failed -> {
      readiness.emvTapReady.details
    }

    readiness.tmnTapReady is NotReady.SecureSessionNotReady &&
      readiness.tmnTapReady.details is SecureSessionReadiness.NotReady.Failed -> {
      readiness.tmnTapReady.details
    }

    // Expiration details come from the dip readiness only; the tap value is not used.
    readiness.emvDipReady is EmvStoreAndForwardReady &&
      readiness.emvTapReady is EmvStoreAndForwardReady -> OfflineStoreAndForward(readiness.emvDipReady.expirationDetails)

    else -> Online()
  }
}

public fun Cardreader.cardInserted(): Boolean =
  (this as? Connected)?.interactionReadiness?.cardInserted == true
