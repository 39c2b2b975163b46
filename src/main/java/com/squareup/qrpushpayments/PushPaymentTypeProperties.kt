package com.squareup.qrpushpayments

import com.squareup.qrcodegenerator.QrCodeProperties

/** How the QR code for a [PushPaymentType] is shown. */
class PushPaymentTypeProperties(val qrRendering: QrRendering) {
  sealed class QrRendering {
    /** The server sends the image. */
    object Remote : QrRendering()

    /** The app draws the code itself, looking as [appearance] says. */
    class Local(val appearance: QrCodeProperties) : QrRendering()
  }
}
