package com.squareup.qrcodegenerator

import com.squareup.qrcodegenerator.custom.LogoPlacementProperties
import com.squareup.qrcodegenerator.custom.graphics.Graphics
import com.squareup.qrcodegenerator.custom.graphics.Transform

/** A logo drawn in the middle of a QR code, in its own coordinates. */
interface QrCodeLogo {
  /** Maps the logo's coordinates onto the square that [placement] leaves free for it. */
  fun logoTransform(placement: LogoPlacementProperties): Transform

  fun render(graphics: Graphics)
}
