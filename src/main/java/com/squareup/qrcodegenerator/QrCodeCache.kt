package com.squareup.qrcodegenerator

/** QR code images already made, so that a code shown again is not drawn again. */
interface QrCodeCache {
  /** The PNG image of [data] drawn as [properties] say, if it is kept. */
  fun get(data: String, properties: QrCodeProperties): ByteArray?

  fun put(data: String, properties: QrCodeProperties, png: ByteArray)
}
