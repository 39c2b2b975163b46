package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType
import com.squareup.protos.client.tarkin.ReportDamagedReaderRequest

/** What a reader is set up with: the merchant, its category and currency, and the flags for the reader's library and firmware. */
data class CardreaderInitParameters(
  val merchantToken: String,
  val mcc: Int,
  val currencyCode: Int,
  /** The account's country, by its ISO 3166 numeric code. */
  val accountCountryCode: Int?,
  val canUseR6: Boolean,
  val eligibleForSquareCardProcessing: Boolean,
  private val lcrFlags: Map<String, Boolean> = emptyMap(),
  private val firmwareFlags: Map<String, Boolean> = emptyMap(),
) {
  /** The flags of the native card reader library. */
  fun lcrFeatureFlags(): Map<String, Boolean> = lcrFlags

  /** The flags of the reader's firmware. */
  fun featureFlags(): Map<String, Boolean> = firmwareFlags
}

/** What a reader's workflow renders for. */
data class CardreaderInput(val identifier: CardreaderIdentifier)

sealed class CardreaderWorkflowOutput {
  /** A Bluetooth reader failed to bond: the app should forget it. */
  data class ForgetBleCardreader(val identifier: CardreaderIdentifier.BleCardreaderIdentifier) : CardreaderWorkflowOutput()
}

/** The properties a smart reader reports while it is set up. */
data class ReaderProperties(
  val tamperState: TamperState,
  val firmwareVersion: String,
  val serialNumber: String,
)

/** What a reader model can do, by its type and whether the merchant may process Square cards. */
fun featuresFor(readerType: CardreaderType, cardProcessingEligible: Boolean): CardreaderFeatures = when (readerType) {
  CardreaderType.R4, CardreaderType.R41, CardreaderType.R42 ->
    CardreaderFeatures(hasBattery = false, supportsSwipes = true, supportsTamper = false, supportsCoreDump = false)
  CardreaderType.R6 ->
    CardreaderFeatures(hasBattery = true, supportsSwipes = true, supportsTamper = false, supportsCoreDump = false)
  CardreaderType.R12, CardreaderType.R12C, CardreaderType.R12D ->
    CardreaderFeatures(hasBattery = true, supportsSwipes = true, supportsTamper = cardProcessingEligible, supportsCoreDump = true, supportsEmvStoreAndForward = true)
  CardreaderType.X2, CardreaderType.X2B, CardreaderType.T2, CardreaderType.T2B, CardreaderType.T3A ->
    CardreaderFeatures(hasBattery = false, supportsSwipes = true, supportsTamper = cardProcessingEligible, supportsCoreDump = true)
  CardreaderType.ECR, CardreaderType.UNKNOWN_OR_NOT_SUPPORTED ->
    CardreaderFeatures(hasBattery = false, supportsSwipes = false, supportsTamper = false, supportsCoreDump = false)
}

/** The reader type a damaged-reader report names. */
fun CardreaderType.toTarkinReaderType(): ReportDamagedReaderRequest.ReaderType = when (this) {
  CardreaderType.R6 -> ReportDamagedReaderRequest.ReaderType.R6
  CardreaderType.R12 -> ReportDamagedReaderRequest.ReaderType.R12
  CardreaderType.R12C -> ReportDamagedReaderRequest.ReaderType.R12C
  CardreaderType.R12D -> ReportDamagedReaderRequest.ReaderType.R12D
  CardreaderType.X2, CardreaderType.X2B -> ReportDamagedReaderRequest.ReaderType.X2
  CardreaderType.T2, CardreaderType.T2B -> ReportDamagedReaderRequest.ReaderType.T2
  CardreaderType.T3A -> ReportDamagedReaderRequest.ReaderType.T3
  else -> ReportDamagedReaderRequest.ReaderType.UNKNOWN
}

/** How a reader is named in analytics: by how it is reached. */
fun CardreaderIdentifier.analyticsName(): String = when (this) {
  is CardreaderIdentifier.BleCardreaderIdentifier -> "BLE"
  is CardreaderIdentifier.UsbCardreaderIdentifier -> "USB"
  is CardreaderIdentifier.TcpCardreaderIdentifier -> "TCP"
  is CardreaderIdentifier.RemoteCardreaderIdentifier -> "REMOTE"
  CardreaderIdentifier.InternalCardreaderIdentifier -> "INTERNAL"
  CardreaderIdentifier.EmbeddedCardreaderIdentifier -> "EMBEDDED"
  CardreaderIdentifier.AudioCardreaderIdentifier -> "AUDIO"
}
