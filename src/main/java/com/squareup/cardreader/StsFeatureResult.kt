package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** Results of the transport security (STS) feature's calls. */
@Serializable
enum class StsFeatureResult {
  SUCCESS,
  INVALID_PARAMETER,
  NOT_INITIALIZED,
  ALREADY_INITIALIZED,
  NOT_TERMINATED,
  ALREADY_TERMINATED,
  SESSION_ERROR,
  CALL_UNEXPECTED,
  AUTH_ERROR,
  PROTOCOL_ERROR,
  GENERIC_ERROR,
  NO_READER,
  SESSION_EXPIRED,
}
