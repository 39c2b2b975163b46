package com.squareup.sdk.mobilepayments.payment

/** What happens to a payment that is not completed within its delay duration. */
enum class DelayAction {
  CANCEL
}
