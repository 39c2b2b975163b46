package com.squareup.qrcodegenerator.service

/** A generated QR code image (PNG bytes), or why there is none. */
sealed class QrCodeResult {
  class Success(val qrCode: ByteArray) : QrCodeResult()

  data class Failure(val reason: String) : QrCodeResult()
}
