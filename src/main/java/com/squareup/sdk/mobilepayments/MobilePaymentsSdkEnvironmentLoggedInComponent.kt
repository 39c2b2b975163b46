package com.squareup.sdk.mobilepayments

import com.squareup.payment.CardConverter

/** What the logged-in component gives beside the merged interfaces: the converter of keyed cards. */
interface MobilePaymentsSdkEnvironmentLoggedInComponent {
  fun cardConverter(): CardConverter
}
