package com.squareup.sdk.mobilepayments.shared

/** The location the SDK is authorized for. */
interface MerchantLocationProvider {
  /** The location's id, null while not authorized. */
  fun merchantLocationId(): String?
}
