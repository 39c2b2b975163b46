package com.squareup.identifiers

import com.squareup.protos.client.Device
import java.util.Locale

interface AppIdentifiers {
  val userAgentIdentifier: String

  /** @see Device.Product */
  val squareProduct: Device.Product

  val enginePackageName: String

  val eventStreamProductName: String

  /**
   * "spos" for [Device.Product.SQUARE], otherwise the product name in lower case.
   */
  val engineName: String
    get() {
      // Locale.ROOT keeps the lowercase name independent of the device locale, for example under
      // Turkish casing rules.
      return when (squareProduct) {
        Device.Product.SQUARE -> "spos"
        else -> squareProduct.name.lowercase(Locale.ROOT)
      }
    }
}
