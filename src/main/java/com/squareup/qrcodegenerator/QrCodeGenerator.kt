package com.squareup.qrcodegenerator

import com.squareup.qrcodegenerator.service.QrCodeResult
import io.reactivex.Single

/** Makes QR code images. */
interface QrCodeGenerator {
  /** Encodes [data] into a PNG image that looks as [properties] say. */
  fun generate(data: String, properties: QrCodeProperties): Single<QrCodeResult>
}
