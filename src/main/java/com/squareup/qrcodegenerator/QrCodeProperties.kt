package com.squareup.qrcodegenerator

/** How a QR code image looks: [size] and [marginSize] in pixels, colours as ARGB. */
data class QrCodeProperties(
  val size: Int,
  val marginSize: Int = 0,
  val backgroundColor: Int = 0xFFFFFFFF.toInt(),
  val foregroundColor: Int = 0xFF000000.toInt(),
  val dataBitsAppearance: DataBitsAppearance = DataBitsAppearance.STANDARD,
  val errorCorrection: ErrorCorrection = ErrorCorrection.M,
  val logo: QrCodeLogo? = null
)
