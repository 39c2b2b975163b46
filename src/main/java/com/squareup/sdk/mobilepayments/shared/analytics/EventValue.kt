package com.squareup.sdk.mobilepayments.shared.analytics

/**
 * Provides the name of an es1 event.
 */
interface EventValue {
  /**
   * The returned text becomes the es1 event name.
   */
  fun value(): String
}
