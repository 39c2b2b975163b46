package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.dagger.LoggedInScope
import shadow.com.squareup.anvil.annotations.ContributesTo

/** What the logged-in component gives the payment activity and the payment manager. */
@ContributesTo(LoggedInScope::class)
interface PaymentManagerLoggedInComponent {
  fun inject(activity: MobilePaymentsSdkPaymentActivity)

  fun paymentWorkflowRunner(): PaymentWorkflowRunner
}
