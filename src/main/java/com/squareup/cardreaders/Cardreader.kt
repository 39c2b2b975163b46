package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.ReaderError
import com.squareup.cardreader.ReaderMessage
import com.squareup.util.Strings
import io.reactivex.Observable

/**
 * Sealed, so a when over Disconnected and Connected can be exhaustive.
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

    data class Connecting(
      override val identifier: CardreaderIdentifier,
      override val disconnectReason: DisconnectionReason? = null,
      val hardwareRevisionId: String?,
      override val name: String
    ) : Disconnected()
  }

  sealed class Connected : Cardreader() {
    /**
     * Derived from the connection id, so a connected reader's identifier cannot drift from its
     * cardreaderConnectionId.
     */
    override val identifier: CardreaderIdentifier
      get() = cardreaderConnectionId.cardreaderIdentifier

    abstract val cardreaderConnectionId: CardreaderConnectionId
    abstract val type: CardreaderType
    abstract val interactionReadiness: InteractionReadiness
    abstract val cardreaderFeatures: CardreaderFeatures
    /**
     * Smart readers use serialNumber here, while magstripe readers hash posDeviceId instead.
     */
    abstract val deviceId: String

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
     * By default only connectionReadiness is Ready.Online and every other readiness is
     * NotConnected.
     */
    data class ConnectedMagstripe(
      override val cardreaderConnectionId: CardreaderConnectionId,
      override val type: CardreaderType,
      override val interactionReadiness: InteractionReadiness = InteractionReadiness(
        tmsReadiness = Readiness.NotReady.NotConnected,
        lcrReadiness = Readiness.NotReady.NotConnected,
        connectionReadiness = Readiness.Ready.Online,
        paymentAppReadiness = Readiness.NotReady.NotConnected,
        fwkeysReadiness = Readiness.NotReady.NotConnected,
        idleDetectedTimeedOut = false
      ),
      override val name: String,
      private val posDeviceId: String,
      override val cardreaderFeatures: CardreaderFeatures
    ) : Connected() {
      /**
       * Derived once at construction: the same posDeviceId always yields the same deviceId. As a
       * body property it is left out of equals, hashCode and toString, while copy recomputes it
       * from posDeviceId.
       */
      override val deviceId: String = Strings.createMD5Hash("$posDeviceId:R4")
    }
  }
}
