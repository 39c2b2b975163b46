package com.squareup.sdk.mobilepayments.services.payment

/** Whether Square's payment processing is up (false during an outage). */
fun interface PaymentHealthStatusService {
  suspend fun isPaymentProcessingHealthy(): Boolean
}
