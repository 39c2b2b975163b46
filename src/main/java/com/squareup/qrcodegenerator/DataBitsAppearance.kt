package com.squareup.qrcodegenerator

/** How the data bits (modules) of a QR code are drawn. */
enum class DataBitsAppearance {
  /** Square bits. */
  STANDARD,

  /** Round dots with a gap around each. */
  ROUNDED,

  /** Neighbouring bits join; only free corners are rounded. */
  CONNECTED
}
