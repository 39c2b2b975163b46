/*
 * Analytics action events for the QR payment flow. Each subclass hands a fixed
 * QrScanProcessEventValue to BaseMobilePaymentsSdkActionEvent and adds its own fields, always
 * including a transaction_id.
 */
package com.squareup.sdk.mobilepayments.payment.engine.processing

import com.squareup.sdk.mobilepayments.shared.analytics.BaseMobilePaymentsSdkActionEvent
import com.squareup.sdk.mobilepayments.shared.analytics.EventValue

internal sealed class QrScanProcessEvent(
  value: QrScanProcessEventValue
) : BaseMobilePaymentsSdkActionEvent(
  value
) {
  /**
   * Abstract, so every subclass must supply the transaction id as a constructor property.
   */
  abstract val transaction_id: String

  data class QrDisplayedEvent(
    val type: String,
    override val transaction_id: String,
  ): QrScanProcessEvent(QrScanProcessEventValue.QR_DISPLAYED_EVENT)

  data class QrScannedEvent(
    val time_until_scan: Long,
    override val transaction_id: String,
  ): QrScanProcessEvent(QrScanProcessEventValue.QR_SCANNED_EVENT)

  data class QrTimedOutEvent(
    override val transaction_id: String
  ): QrScanProcessEvent(QrScanProcessEventValue.QR_TIMED_OUT_EVENT)

  enum class QrScanProcessEventValue(val value: String) : EventValue {
    QR_DISPLAYED_EVENT("QR Displayed Event"),
    QR_SCANNED_EVENT("QR Scanned Event"),
    QR_TIMED_OUT_EVENT("QR Timed Out Event");

    /**
     * Returns the display string, such as "QR Scanned Event", as the EventValue name.
     */
    override fun value(): String {
      return value
    }
  }
}
