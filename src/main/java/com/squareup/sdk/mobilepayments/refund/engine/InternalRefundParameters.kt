package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.refund.RefundParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import java.util.Locale

/**
 * Contains the [RefundParameters] provided by the calling app along with additional internal
 * metadata for the refund engine.
 *
 * Both CNP and EBT refunds are supported; the specific use case is defined by [isCNPRefund]
 * and [isEbtRefund].
 */
internal data class InternalRefundParameters constructor(
  /**
   * The refund parameters provided by the calling app.
   */
  val apiParams: RefundParameters,
  /**
   * Version token of the payment being refunded.
   */
  val paymentVersionToken: String?,
  /**
   * The type of EBT account used for the original purchase, if any.
   */
  val ebtProgram: CreatePaymentParameters.EbtAccountType? = null,
  /**
   * Idempotency key for this refund.
   */
  val idempotencyKey: String,
  /**
   * The buyer's locale.
   */
  val buyerLocale: Locale,
  /**
   * How the buyer is prompted during the refund.
   */
  val promptMode: PromptMode = PromptMode.DEFAULT,
) {

  /**
   * `true` if this parameters object is configured to perform a CNP refund.
   */
  val isCNPRefund: Boolean = apiParams.isCNPRefund()

  /**
   * `true` if this parameters object is configured to perform an EBT refund.
   */
  val isEbtRefund: Boolean = apiParams.isEbtRefund()

  /**
   * Returns "CNP" or "EBT" for the configured refund. CNP wins if both flags are true.
   */
  fun refundType(): String {
    return if (isCNPRefund) {
      "CNP"
    } else if (isEbtRefund) {
      "EBT"
    } else {
      // error() throws IllegalStateException, so a refund that is neither CNP nor EBT fails here
      // rather than getting a label.
      error("only CNP and EBT refunds supported")
    }
  }
}
