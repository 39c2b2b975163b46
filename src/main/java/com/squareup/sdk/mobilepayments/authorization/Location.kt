package com.squareup.sdk.mobilepayments.authorization

/**
 * The location the SDK is authorized for, given to the authorize callback.
 *
 * @property businessName The name of the seller's business.
 */
data class Location(
  val businessName: String
)
