/*
 * Decides, for each push payment type, whether the QR code is drawn on the device or comes from
 * the server as an image. RealPushPaymentServiceHelper reads this choice: only a remote rendering
 * makes it ask the server for a 480-pixel code.
 */
package com.squareup.qrpushpayments

import android.content.res.Resources
import com.squareup.qrcodegenerator.DataBitsAppearance
import com.squareup.qrcodegenerator.ErrorCorrection
import com.squareup.qrcodegenerator.QrCodeProperties
import javax.inject.Inject

class PushPaymentTypePropertiesFactory @Inject constructor(
  private val resources: Resources
) {
  fun propertiesFor(type: PushPaymentType): PushPaymentTypeProperties = when (type) {
    // Cash App codes are drawn here in Cash App's style; the multi-wallet code comes as an image.
    PushPaymentType.CashApp -> PushPaymentTypeProperties(
      PushPaymentTypeProperties.QrRendering.Local(
        QrCodeProperties(
          size = dp(QR_SIZE_DP),
          marginSize = dp(QR_MARGIN_DP),
          dataBitsAppearance = DataBitsAppearance.ROUNDED,
          errorCorrection = ErrorCorrection.Q
        )
      )
    )
    PushPaymentType.MultiQrCode -> PushPaymentTypeProperties(PushPaymentTypeProperties.QrRendering.Remote)
  }

  /**
   * Converts density-independent units to pixels using the display density at the time of the
   * call, truncating toward zero. At density 2.75 the 240 dp code becomes 660 px. At 1.33 the 16
   * dp margin gives 21.28, which becomes 21 px.
   */
  private fun dp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

  private companion object {
    const val QR_SIZE_DP = 240
    const val QR_MARGIN_DP = 16
  }
}
