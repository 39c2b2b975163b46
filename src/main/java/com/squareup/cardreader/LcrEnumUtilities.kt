/*
 * Translates the native card reader library's result, reader type and comms version enums into the
 * POS-side types, each through an exhaustive when that pairs one native constant with one POS
 * value. asLcrReaderType reverses the reader type mapping by scanning every native constant and
 * reusing toPosEnum, so the two directions stay in step without a second table.
 */
package com.squareup.cardreader

import com.squareup.cardreader.CardReaderFeatureOutput.CardreaderResult
import com.squareup.cardreader.CardReaderFeatureOutput.CommsVersionResult
import com.squareup.cardreader.lcr.CrCardreaderResult
import com.squareup.cardreader.lcr.CrCardreaderResult.*
import com.squareup.cardreader.lcr.CrCardreaderType
import com.squareup.cardreader.lcr.CrCardreaderType.*
import com.squareup.cardreader.lcr.CrCommsVersionResult
import com.squareup.cardreader.lcr.CrCommsVersionResult.*

/** Maps the native layer's enums to the messages' own. */
object LcrEnumUtilities {
  // The overloads share the name toPosEnum and are told apart by the argument's enum type.
  // JvmStatic lets Java callers use LcrEnumUtilities.toPosEnum directly, without going through
  // INSTANCE.
  @JvmStatic
  fun toPosEnum(result: CrCardreaderResult): CardreaderResult = when (result) {
    // The when is used as an expression over an enum, so adding a native result constant without a
    // branch here stops compilation instead of falling through.
    CR_CARDREADER_RESULT_SUCCESS -> CardreaderResult.CardreaderResultSuccess
    CR_CARDREADER_RESULT_INVALID_PARAMETER -> CardreaderResult.CardreaderResultInvalidParameter
    CR_CARDREADER_RESULT_OUT_OF_MEMORY -> CardreaderResult.CardreaderResultOutOfMemory
    CR_CARDREADER_RESULT_NOT_INITIALIZED -> CardreaderResult.CardreaderResultNotInitialized
    CR_CARDREADER_RESULT_NOT_TERMINATED -> CardreaderResult.CardreaderResultNotTerminated
    CR_CARDREADER_RESULT_ALREADY_INITIALIZED -> CardreaderResult.CardreaderResultAlreadyInitialized
    CR_CARDREADER_RESULT_ENDPOINT_NOT_REGISTERED -> CardreaderResult.CardreaderResultEndpointNotRegistered
    CR_CARDREADER_RESULT_ENDPOINT_ALREADY_REGISTERED -> CardreaderResult.CardreaderResultEndpointAlreadyRegistered
    CR_CARDREADER_RESULT_FEATURE_NOT_ENABLED -> CardreaderResult.CardreaderResultFeatureNotEnabled
    CR_CARDREADER_RESULT_FEATURE_ALREADY_ENABLED -> CardreaderResult.CardreaderResultFeatureAlreadyEnabled
    CR_CARDREADER_RESULT_SEND_MSG_ENDPOINT_BACK_PRESSURE -> CardreaderResult.CardreaderResultSendMsgEndpointBackPressure
    CR_CARDREADER_RESULT_SEND_MSG_NOT_CONNECTED -> CardreaderResult.CardreaderResultSendMsgNotConnected
    CR_CARDREADER_RESULT_COMMS_ERROR -> CardreaderResult.CardreaderResultCommsError
    CR_CARDREADER_RESULT_DECODE_FAILED -> CardreaderResult.CardreaderResultDecodeFailed
    CR_CARDREADER_RESULT_PROTOCOL_INCOMPATIBLE -> CardreaderResult.CardreaderResultProtocolIncompatible
  }

  @JvmStatic
  fun toPosEnum(type: CrCardreaderType): CardreaderType = when (type) {
    // The native unknown type maps to UNKNOWN_OR_NOT_SUPPORTED. asLcrReaderType skips this
    // constant while searching, so a POS type is matched only to a real native type, and anything
    // unmatched falls back to unknown.
    CR_CARDREADER_READER_TYPE_UNKNOWN -> CardreaderType.UNKNOWN_OR_NOT_SUPPORTED
    CR_CARDREADER_READER_TYPE_R4 -> CardreaderType.R4
    CR_CARDREADER_READER_TYPE_R6 -> CardreaderType.R6
    // Example of the reverse lookup: asLcrReaderType(CardreaderType.R12) walks the native values,
    // finds that toPosEnum(CR_CARDREADER_READER_TYPE_R12) equals R12, and returns that constant.
    CR_CARDREADER_READER_TYPE_R12 -> CardreaderType.R12
    CR_CARDREADER_READER_TYPE_R12C -> CardreaderType.R12C
    CR_CARDREADER_READER_TYPE_R12D -> CardreaderType.R12D
    CR_CARDREADER_READER_TYPE_R41 -> CardreaderType.R41
    CR_CARDREADER_READER_TYPE_R42 -> CardreaderType.R42
    CR_CARDREADER_READER_TYPE_X2 -> CardreaderType.X2
    CR_CARDREADER_READER_TYPE_X2B -> CardreaderType.X2B
    CR_CARDREADER_READER_TYPE_T2 -> CardreaderType.T2
    CR_CARDREADER_READER_TYPE_T2B -> CardreaderType.T2B
    CR_CARDREADER_READER_TYPE_T3A -> CardreaderType.T3A
    CR_CARDREADER_READER_TYPE_ECR -> CardreaderType.ECR
  }

  /** The native reader type of a POS reader type; types the native library doesn't know are unknown. */
  @JvmStatic
  fun asLcrReaderType(type: CardreaderType): CrCardreaderType =
    CrCardreaderType.values().firstOrNull { it != CR_CARDREADER_READER_TYPE_UNKNOWN && toPosEnum(it) == type }
      ?: CR_CARDREADER_READER_TYPE_UNKNOWN

  @JvmStatic
  fun toPosEnum(result: CrCommsVersionResult): CommsVersionResult = when (result) {
    CR_CARDREADER_COMMS_VERSION_RESULT_OK -> CommsVersionResult.ResultOk
    CR_CARDREADER_COMMS_VERSION_RESULT_CARDREADER_UPDATE_REQUIRED -> CommsVersionResult.CardreaderUpdateRequired
    CR_CARDREADER_COMMS_VERSION_RESULT_FIRMWARE_UPDATE_REQUIRED -> CommsVersionResult.FirmwareUpdateRequired
  }
}
