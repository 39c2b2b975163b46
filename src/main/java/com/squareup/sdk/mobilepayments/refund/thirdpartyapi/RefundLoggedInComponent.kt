package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import com.squareup.sdk.mobilepayments.refund.RfTester

/** What the refund parts take from the logged-in scope's component. */
internal interface RefundLoggedInComponent {
  fun inject(activity: MobilePaymentsSdkRefundActivity)

  fun refundWorkflowRunner(): RefundWorkflowRunner

  /** The refund tester the logged-in scope binds (RealRefundTester_RfTester_LoggedInScope_BindingModule). */
  fun rfTester(): RfTester
}
