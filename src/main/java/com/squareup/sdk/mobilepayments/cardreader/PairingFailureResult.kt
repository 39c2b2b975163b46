/*
 * Defines the failures that pairing a reader can end in, each with a PairingErrorCode and string
 * resources for its messages. It also maps a Bluetooth operation that could not start, and a
 * pairing error state, to one of them.
 */
package com.squareup.sdk.mobilepayments.cardreader

import com.squareup.btscan.BtOperationResult
import com.squareup.cardreaders.PairingState
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.core.MobilePaymentsSdkFailureResult

/**
 * Why pairing a reader failed. Only NotAuthorized and Timeout carry a seller message; the others
 * are usage errors told apart by their type and debug message.
 */
sealed class PairingFailureResult(
  code: PairingErrorCode,
  errorMessageId: Int = -1,
  debugMessageId: Int,
) : MobilePaymentsSdkFailureResult<PairingErrorCode>(code, errorMessageId, debugMessageId) {
  /**
   * Along with Timeout, this is one of only two failures with a seller message; all others keep
   * the default errorMessageId of -1.
   */
  data object NotAuthorized : PairingFailureResult(
    code = PairingErrorCode.NOT_AUTHORIZED,
    errorMessageId = R.string.seller_message_pairing_not_authorized,
    debugMessageId = R.string.debug_message_pairing_not_authorized,
  )

  data object Timeout : PairingFailureResult(
    code = PairingErrorCode.TIMEOUT,
    errorMessageId = R.string.seller_message_pairing_timeout,
    debugMessageId = R.string.debug_message_pairing_timeout,
  )

  /**
   * This failure, like BluetoothAlreadyScanning, has the USAGE_ERROR code but is not a UsageError
   * subtype, so a check for UsageError does not match it.
   */
  data object BluetoothPermissionDenied :
    PairingFailureResult(PairingErrorCode.USAGE_ERROR, debugMessageId = R.string.debug_message_bluetooth_permission_denied)

  data object BluetoothAlreadyScanning :
    PairingFailureResult(PairingErrorCode.USAGE_ERROR, debugMessageId = R.string.debug_message_pairing_already_in_progress)

  /**
   * Every subtype has the USAGE_ERROR code, no seller message, and differs only in its debug
   * message.
   */
  sealed class UsageError(debugMessageId: Int) :
    PairingFailureResult(PairingErrorCode.USAGE_ERROR, debugMessageId = debugMessageId) {
    data object NoPermissionLocation : UsageError(R.string.debug_message_location_permission_denied)

    data object BluetoothDisabled : UsageError(R.string.debug_message_bluetooth_disabled)

    data object BleNotSupported : UsageError(R.string.debug_message_ble_not_supported)

    data object FailedToConnect : UsageError(R.string.debug_message_reader_failed_to_connect)
  }
}

/** The failure a Bluetooth operation that could not start gives. */
internal fun BtOperationResult.Failed.toPairingFailure(): PairingFailureResult = when (this) {
  // The when has no else branch, so every case of BtOperationResult.Failed must be mapped here.
  BtOperationResult.Failed.BleNotSupported -> PairingFailureResult.UsageError.BleNotSupported
  BtOperationResult.Failed.BluetoothDisabled -> PairingFailureResult.UsageError.BluetoothDisabled
  // A missing Bluetooth permission maps to BluetoothPermissionDenied, not to NoPermissionLocation.
  BtOperationResult.Failed.MissingPermission -> PairingFailureResult.BluetoothPermissionDenied
  BtOperationResult.Failed.AlreadyScanning -> PairingFailureResult.BluetoothAlreadyScanning
}

/** A reader found by the search that went idle instead of connecting. */
internal fun PairingState.Error.toPairingFailure(): PairingFailureResult = PairingFailureResult.UsageError.FailedToConnect
