package com.squareup.qrcodegenerator.custom

/**
 * Where a logo goes in a code of [size] pixels: a centred square of [logoSize] pixels starting at
 * [offset], over a cleared square of [backdropBitCount] bits per side.
 */
class LogoPlacementProperties(
  val size: Float,
  val logoSize: Float,
  val offset: Float,
  val backdropBitCount: Int
) {
  companion object {
    /** Share of the image's side that the logo takes; level H error correction makes up for it. */
    private const val LOGO_RATIO = 0.2f

    fun from(size: Float, bitHeight: Float): LogoPlacementProperties {
      val logoSize = size * LOGO_RATIO
      // The cleared square leaves one empty bit around the logo.
      val backdropBitCount = kotlin.math.ceil(logoSize / bitHeight).toInt() + 2
      return LogoPlacementProperties(size, logoSize, (size - logoSize) / 2f, backdropBitCount)
    }
  }
}
