/*
 * Lists the three results the EBT destination workflow can emit: swiped-card data with an account
 * type and optional PIN, a fatal error, or cancellation.
 */
package com.squareup.sdk.mobilepayments.refund.engine

import com.squareup.posencryption.HieroglyphPinData
import com.squareup.sdk.mobilepayments.cardreader.ReadCardOutput
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters

internal sealed class EbtDestinationWorkflowOutput {

  /**
   * When they are not given, the account type is EBT_FOOD and pinData is null.
   */
  data class DestinationData(
      val cardSwiped: ReadCardOutput.CardSwiped,
      val accountTypeData: CreatePaymentParameters.EbtAccountType = CreatePaymentParameters.EbtAccountType.EBT_FOOD,
      val pinData: HieroglyphPinData? = null,
  ) : EbtDestinationWorkflowOutput()

  data class FatalError(val reason: RefundFatalErrorReason) : EbtDestinationWorkflowOutput()

  data object Canceled : EbtDestinationWorkflowOutput()
}
