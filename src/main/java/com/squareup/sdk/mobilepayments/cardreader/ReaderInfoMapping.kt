/*
 * Converts the card reader library's Cardreader into the SDK's public ReaderInfo, working out its
 * id, state and abilities from the reader's connection type and its connected subtype. It also
 * flattens a ReaderInfo into name-value pairs for breadcrumbs.
 */
package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.cardreaders.BatteryState
import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.CardreaderIdentifier
import com.squareup.cardreaders.CardreaderIdentifier.BleCardreaderIdentifier
import com.squareup.cardreaders.FirmwareUpdateReadiness

/**
 * The reader as the SDK's API shows it. A Bluetooth reader is known by its address; only a
 * connected smart reader has a serial number, firmware version and battery, and only a Bluetooth
 * reader can be forgotten (and blinked, once connected).
 */
internal fun Cardreader.toApiReader(): ReaderInfo {
  // smart is null for any reader that is not ConnectedSmart, so such a reader gets an empty serial
  // number and firmware version, a null battery, and is never blinkable.
  val smart = this as? Cardreader.Connected.ConnectedSmart
  return ReaderInfo(
    id = identifier.apiId(),
    name = name,
    serialNumber = smart?.serialNumber.orEmpty(),
    firmwareVersion = smart?.firmwareVersion.orEmpty(),
    model = if (this is Cardreader.Connected.ConnectedMagstripe) ReaderInfo.Model.MAGSTRIPE else ReaderInfo.Model.CONTACTLESS_AND_CHIP,
    state = apiState(),
    batteryStatus = (smart?.batteryState as? BatteryState.HasBattery)?.let {
      // The percentage is passed through unchanged, and a reader without HasBattery gets a null
      // battery status.
      ReaderInfo.BatteryStatus(it.percentage, it.isCharging)
    },
    supportedCardEntryMethods = when (this) {
      is Cardreader.Connected.ConnectedMagstripe -> listOf(CardEntryMethod.SWIPED)
      else -> listOf(CardEntryMethod.EMV, CardEntryMethod.CONTACTLESS, CardEntryMethod.SWIPED)
    },
    isBlinkable = smart != null && identifier is BleCardreaderIdentifier,
    isForgettable = identifier is BleCardreaderIdentifier,
  )
}

/**
 * The id depends on the transport: the address for Bluetooth, the device name for USB, the name
 * for TCP, and the remote id for remote readers; any other identifier uses toString().
 */
private fun CardreaderIdentifier.apiId(): String = when (this) {
  is BleCardreaderIdentifier -> address
  is CardreaderIdentifier.UsbCardreaderIdentifier -> deviceName
  is CardreaderIdentifier.TcpCardreaderIdentifier -> name
  is CardreaderIdentifier.RemoteCardreaderIdentifier -> remoteId
  else -> toString()
}

/**
 * An Idle reader with a disconnect reason is FailedToConnect, whose reason is null when there is
 * no cause; without a reason it is Disconnected. ConnectedSmart is matched before Connected, so a
 * blocking firmware update shows as UpdatingFirmware.
 */
private fun Cardreader.apiState(): ReaderInfo.State = when (this) {
  is Cardreader.Disconnected.Idle ->
    disconnectReason?.let { ReaderInfo.State.FailedToConnect(it.reason?.cause?.toString()) }
      ?: ReaderInfo.State.Disconnected
  is Cardreader.Disconnected.Searching, is Cardreader.Disconnected.Connecting -> ReaderInfo.State.Connecting
  is Cardreader.Connected.ConnectedSmart ->
    if (fwupState is FirmwareUpdateReadiness.NotReady.UpdatingBlocking) ReaderInfo.State.UpdatingFirmware
    else ReaderInfo.State.Ready
  is Cardreader.Connected -> ReaderInfo.State.Ready
}

/** The reader's fields, for a breadcrumb. */
internal fun ReaderInfo.toMap(): Map<String, String> = mapOf(
  "id" to id,
  "name" to name,
  "serialNumber" to serialNumber,
  "firmwareVersion" to firmwareVersion,
  "model" to model.name,
  "state" to state.toString(),
  "battery" to batteryStatus.toString(),
)
