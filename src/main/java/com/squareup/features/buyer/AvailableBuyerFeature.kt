package com.squareup.features.buyer

/** Buyer-side feature flags that the card-reader stack asks about. */
enum class AvailableBuyerFeature {
  CAN_PLAY_MASTERCARD_EMV_TONES,
  ECR_ENABLE_INTERAC,
  ENABLE_TMN_THREADING,
}
