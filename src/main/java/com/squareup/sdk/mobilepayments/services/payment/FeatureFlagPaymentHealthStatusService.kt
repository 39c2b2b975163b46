package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.settings.server.Features
import javax.inject.Inject

/**
 * Square's payment processing as the feature flags give it: healthy unless the flag that forces a
 * failed health check is on (payments then go offline as in an outage).
 */
class FeatureFlagPaymentHealthStatusService @Inject constructor(
  private val features: Features
) : PaymentHealthStatusService {
  override suspend fun isPaymentProcessingHealthy(): Boolean =
    !features.isEnabled(Features.Feature.FORCE_FAILED_PAYMENT_SERVER_HEALTH_CHECK)
}
