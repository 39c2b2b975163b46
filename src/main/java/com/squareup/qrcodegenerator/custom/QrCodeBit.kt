/*
 * Wraps one cell of a ZXing ByteMatrix with its coordinates, checked in range on construction, and
 * exposes each neighbouring cell as a new wrapper or null past the matrix edge.
 */
package com.squareup.qrcodegenerator.custom

import com.google.zxing.qrcode.encoder.ByteMatrix

internal class QrCodeBit(private val bytes: ByteMatrix, val x: Int, val y: Int) {
  init {
    require(x in 0..bytes.width - 1) { "x=$x is not within [0, ${bytes.width - 1}]" }
    require(y in 0..bytes.height - 1) { "y=$y is not within [0, ${bytes.height - 1}]" }
  }

  /**
   * Only a stored byte of exactly 1 counts as set; every other value reads as unset.
   */
  fun isSet() = bytes[x, y] == 1.toByte()

  val left: QrCodeBit?
    get() = maybeBit(x - 1, y)

  val right: QrCodeBit?
    get() = maybeBit(x + 1, y)

  val up: QrCodeBit?
    get() = maybeBit(x, y - 1)

  val down: QrCodeBit?
    get() = maybeBit(x, y + 1)

  private fun maybeBit(x: Int, y: Int): QrCodeBit? =
    if ((x in 0 until bytes.width) && (y in 0 until bytes.height)) {
      QrCodeBit(bytes, x, y)
    } else {
      null
    }
}
