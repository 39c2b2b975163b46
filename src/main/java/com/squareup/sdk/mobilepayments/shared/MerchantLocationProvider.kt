package com.squareup.sdk.mobilepayments.shared

/** The location the SDK is authorized for. */
interface MerchantLocationProvider {
  /** The location's id, or null when the SDK is not authorized. */
  fun merchantLocationId(): String?
}
