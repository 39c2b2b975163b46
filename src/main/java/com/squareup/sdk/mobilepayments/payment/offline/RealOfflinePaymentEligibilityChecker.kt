/*
 * Decides whether a new offline payment may be taken by checking it against two numeric account
 * features. First the transaction amount alone is compared with the per-payment limit. Only if
 * that passes is offline storage asked for the total already stored at the current location. The
 * payment is rejected if that stored total plus the new amount would go over the total-stored
 * limit. Both limits are read with features.latest on each call, so changes to them apply to the
 * next check.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures.NumericFeature.OFFLINE_PAYMENT_AMOUNT_LIMIT
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures.NumericFeature.OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.TotalStoredAmountOfflineLimitExceeded
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.TotalStoredAmountOfflineUnknown
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.TransactionAmountOfflineLimitExceeded
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility.Eligible
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility.Ineligible
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageError
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageSuccess
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@SingleIn(LoggedInScope::class)
@ContributesBinding(LoggedInScope::class)
internal class RealOfflinePaymentEligibilityChecker @Inject constructor(
  private val offlineStorage: OfflineStorage,
  private val features: NumericFeatures
) : OfflinePaymentEligibilityChecker {

  /**
   * The comparisons use strict greater-than, so an amount exactly equal to a limit is still
   * eligible. For example, with a total limit of 50000 and 40000 already stored, 10000 is eligible
   * but 10001 is not.
   */
  override fun isEligible(offlineTransactionAmount: Long): PaymentEligibility {
    if (offlineTransactionAmount >
        features.latest(OFFLINE_PAYMENT_AMOUNT_LIMIT)) {
      return Ineligible(TransactionAmountOfflineLimitExceeded)
    }

    // Storage is queried only after the per-payment check passes, so an oversized amount never
    // touches the database.
    return when (val result = offlineStorage.getCurrentLocationStoredAmount()) {
      is StorageError -> {
        // If the stored total cannot be read, the payment is refused with an "unknown" reason
        // rather than assumed to fit.
        Ineligible(TotalStoredAmountOfflineUnknown)
      }
      is StorageSuccess -> {
        // The stored amount and the new amount are added as plain Longs in the same units before
        // being compared with the total-stored limit.
        if (result.parameters.amount + offlineTransactionAmount >
            features.latest(
                OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT
            )
        ) {
          Ineligible(TotalStoredAmountOfflineLimitExceeded)
        } else {
          Eligible
        }
      }
    }
  }
}
