package com.squareup.cardreaders

import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.CountryCode
import com.squareup.cardreader.CardreaderType
import com.squareup.cardreader.ReaderError
import com.squareup.cardreader.ReaderMessage
import com.squareup.cardreader.UserInteractionFeatureMessage
import com.squareup.pcicompliance.PciComplianceChecker
import com.squareup.settings.server.Features
import io.reactivex.Observable

/**
 * A smart reader that is set up: its readiness, status and properties as last rendered, the
 * outputs it reports, and [messages] to send it inputs (forwarded while it stays set up).
 * Two renderings are equal when everything a caller can see is.
 */
class ConnectedSmartCardreader(
  override val cardreaderConnectionId: CardreaderConnectionId,
  /** How the reader is reached; the same as [identifier]. */
  cardreaderType: CardreaderIdentifier,
  val readerType: CardreaderType,
  readerEvents: Observable<ReaderMessage.ReaderOutput>,
  messages: PublishRelay<ReaderMessage.ReaderInput>,
  readiness: InteractionReadiness,
  smartReaderFeatures: CardreaderFeatures,
  readerSerialNumber: String,
  readerFirmwareVersion: String,
  override val fwupState: FirmwareUpdateReadiness,
  cardPresence: Boolean,
  override val batteryState: BatteryState,
  override val tamperState: TamperState,
  readerErrors: Set<ReaderError>,
  readerNickname: String,
  val accountCountryCode: CountryCode?,
  private val keyLoadChecker: PciComplianceChecker,
  private val features: Features,
) : Cardreader.Connected.ConnectedSmart() {
  override val type: CardreaderType = readerType
  override val interactionReadiness: InteractionReadiness = readiness.copy(cardInserted = cardPresence)
  override val cardreaderFeatures: CardreaderFeatures = smartReaderFeatures
  override val serialNumber: String = readerSerialNumber
  override val firmwareVersion: String = readerFirmwareVersion
  override val errors: Set<ReaderError> = readerErrors
  override val cardInserted: Boolean = cardPresence
  override val name: String = readerNickname
  override val messages: Observable<ReaderMessage.ReaderOutput> = readerEvents
  private val outbound = messages

  override val hasPciCompliantLethality: Boolean
    get() = keyLoadChecker.isKeyLoadCompliant(serialNumber)

  override fun sendMessage(message: ReaderMessage.ReaderInput) = outbound.accept(message)

  /** The reader blinks. */
  override fun identify() = sendMessage(UserInteractionFeatureMessage.IdentifyReader)

  private fun visible() = listOf(
    cardreaderConnectionId, type, interactionReadiness, cardreaderFeatures, serialNumber, firmwareVersion,
    fwupState, batteryState, tamperState, errors, name, accountCountryCode,
  )

  override fun equals(other: Any?) = other is ConnectedSmartCardreader && other.visible() == visible()

  override fun hashCode() = visible().hashCode()

  override fun toString() = "ConnectedSmartCardreader(${visible().joinToString()})"
}
