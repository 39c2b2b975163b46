package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

/** What the refund parts take from the logged-in scope's component. */
internal interface RefundLoggedInComponent {
  fun inject(activity: MobilePaymentsSdkRefundActivity)

  fun refundWorkflowRunner(): RefundWorkflowRunner
}
