/*
 * Models a card reader's connection lifecycle as a closed hierarchy: a reader is either
 * Disconnected (idle, searching or connecting) or Connected, and connected readers are either
 * smart readers with firmware, battery and a message channel, or plain magstripe readers. The
 * extension functions at the end give one query per capability for any Cardreader, and return a
 * neutral default when the reader is not a smart or connected one. Callers can then ask any reader
 * for firmware, battery, errors or secure-session state without checking its type first.
 */
package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.ReaderError
import com.squareup.cardreader.ReaderMessage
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
import com.squareup.util.Strings
import io.reactivex.Observable

/**
 * Every state exposes identifier and name, so a reader can be tracked across state changes by its
 * identifier.
 */
sealed class Cardreader {
  abstract val identifier: CardreaderIdentifier
  abstract val name: String

  sealed class Disconnected : Cardreader() {
    /**
     * The reason for the last disconnection of this [Cardreader], or null if none is known.
     */
    abstract val disconnectReason: DisconnectionReason?

    data class Idle(
      override val identifier: CardreaderIdentifier,
      override val disconnectReason: DisconnectionReason? = null,
      override val name: String
    ) : Disconnected()

    data class Searching(
      override val identifier: CardreaderIdentifier,
      override val disconnectReason: DisconnectionReason? = null,
      override val name: String
    ) : Disconnected()

    /**
     * Only the Connecting state carries hardwareRevisionId, and it may be null.
     */
    data class Connecting(
      override val identifier: CardreaderIdentifier,
      override val disconnectReason: DisconnectionReason? = null,
      val hardwareRevisionId: String?,
      override val name: String
    ) : Disconnected()
  }

  sealed class Connected : Cardreader() {
    /**
     * The identifier is derived from the connection id rather than stored, so the two can never
     * disagree.
     */
    override val identifier: CardreaderIdentifier
      get() = cardreaderConnectionId.cardreaderIdentifier

    abstract val cardreaderConnectionId: CardreaderConnectionId
    abstract val type: CardreaderType
    abstract val interactionReadiness: InteractionReadiness
    abstract val cardreaderFeatures: CardreaderFeatures
    abstract val deviceId: String

    /**
     * Input goes through sendMessage and output arrives on messages, so a smart reader talks both
     * ways.
     */
    abstract class ConnectedSmart : Connected() {
      abstract val firmwareVersion: String
      abstract val errors: Set<ReaderError>
      abstract val cardInserted: Boolean
      abstract val batteryState: BatteryState
      abstract val tamperState: TamperState
      abstract val serialNumber: String

      // Always reported as true.
      open val hasPciCompliantTms = true

      /**
       * Defaults to true like hasPciCompliantTms, and subclasses may override it.
       */
      open val hasPciCompliantLethality = true

      // Using a lazy for this so that it doesn't get called before serialNumber is initialized.
      override val deviceId: String by lazy { serialNumber }

      abstract val fwupState: FirmwareUpdateReadiness

      abstract fun sendMessage(message: ReaderMessage.ReaderInput)

      abstract fun identify()

      abstract val messages: Observable<ReaderMessage.ReaderOutput>
    }

    /**
     * By default only swipeReady is Ready.Online and every other readiness is
     * NotConnected.
     */
    data class ConnectedMagstripe(
      override val cardreaderConnectionId: CardreaderConnectionId,
      override val type: CardreaderType,
      override val interactionReadiness: InteractionReadiness = InteractionReadiness(
        swipeReady = Readiness.Ready.Online,
        emvDipReady = Readiness.NotReady.NotConnected,
        emvTapReady = Readiness.NotReady.NotConnected,
        tmnTapReady = Readiness.NotReady.NotConnected,
        recordReady = Readiness.NotReady.NotConnected,
        cardInserted = false
      ),
      override val name: String,
      private val posDeviceId: String,
      override val cardreaderFeatures: CardreaderFeatures
    ) : Connected() {
      /**
       * Computed once at construction from posDeviceId with ":R4" appended.
       */
      override val deviceId: String = Strings.badCreateMD5Hash("$posDeviceId:R4")
    }
  }
}

/**
 * Magstripe and disconnected readers both fall through to FwupNotSupported.
 */
public fun Cardreader.fwupState(): FirmwareUpdateReadiness {
  return if (this is ConnectedSmart) fwupState else FwupNotSupported
}

public fun Cardreader.errors(): Set<ReaderError> {
  return if (this is ConnectedSmart) errors else setOf()
}

public fun Cardreader.batteryState(): BatteryState {
  return if (this is ConnectedSmart) batteryState else HasNoBattery
}

/**
 * A reader with no battery gives a null level through the safe cast, and null is not DEAD, so the
 * result is false.
 */
public fun Cardreader.isBatteryDead(): Boolean {
  return (batteryState() as? HasBattery)?.batteryLevel == DEAD
}

public fun Cardreader.secureSessionReadiness(): SecureSessionReadiness {
  // A reader that is not connected is always reported as still waiting for a secure session.
  if (this !is Connected) return WaitingForSecureSession()
  val readiness = interactionReadiness
  return when {
    // Failures take priority and are checked in order dip, tap, then tmn tap, so the first Failed
    // detail found is returned.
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

    // Store-and-forward needs both dip and tap in that state, and the expiration comes from dip.
    // For example, dip in store-and-forward with tap Online gives Online.
    readiness.emvDipReady is EmvStoreAndForwardReady &&
      readiness.emvTapReady is EmvStoreAndForwardReady -> OfflineStoreAndForward(readiness.emvDipReady.expirationDetails)

    else -> Online()
  }
}

/**
 * This reads interactionReadiness.cardInserted, not ConnectedSmart.cardInserted. It is false for
 * disconnected readers, and for a magstripe reader with the default readiness.
 */
public fun Cardreader.cardInserted(): Boolean =
  (this as? Connected)?.interactionReadiness?.cardInserted == true
