package com.squareup.cardreader

import kotlinx.serialization.Serializable

/** The reader models that the card-reader stack talks to. */
@Serializable
enum class CardreaderType {
  UNKNOWN_OR_NOT_SUPPORTED,
  R4,
  R6,
  R12,
  R12C,
  R12D,
  R41,
  R42,
  X2,
  X2B,
  T2,
  T2B,
  T3A,
  ECR,
}
