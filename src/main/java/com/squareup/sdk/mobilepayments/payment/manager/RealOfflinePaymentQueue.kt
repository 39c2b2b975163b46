/*
 * Answers offline-queue queries for the current merchant location. onEnterScope and onExitScope
 * set and clear the single coroutine scope the queue keeps. getPayments needs that scope to read
 * the store, so it works only between those two calls; getTotalStoredPaymentAmount reads the store
 * directly. Both methods build their errors with the same failure helper and pass every result,
 * success or failure, to deliver.
 */
package com.squareup.sdk.mobilepayments.payment.manager

import android.content.res.Resources
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.mortar.asCoroutineScope
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEvent
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue.OfflinePaymentQueueErrorCode
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue.OfflinePaymentQueueErrorCode.NOT_AUTHORIZED
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue.OfflinePaymentQueueErrorCode.UNEXPECTED_ERROR
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageError
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageSuccess
import com.squareup.sdk.mobilepayments.payment.offline.UploadCoordinator
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import mortar.MortarScope
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * The app's view of the offline store, through the upload coordinator: results go to the callback
 * on the message poster's (UI) thread. Without an authorized location, or before its scope is
 * entered, it answers NOT_AUTHORIZED; a store that can't be read gives UNEXPECTED_ERROR.
 */
@ContributesMultibindingScoped(scope = AppScope::class)
@SingleIn(AppScope::class)
@ContributesBinding(scope = AppScope::class, boundType = OfflinePaymentQueue::class)
class RealOfflinePaymentQueue @Inject constructor(
  private val analytics: MobilePaymentsSdkAnalytics,
  private val messagePoster: MessagePoster,
  private val res: Resources,
  private val merchantLocationProvider: MerchantLocationProvider,
  private val uploadCoordinator: UploadCoordinator,
) : OfflinePaymentQueue, Scoped {

  /**
   * Non-null only while the Mortar scope is entered; null before entry and after exit.
   */
  private var coroutineScope: CoroutineScope? = null

  override fun onEnterScope(scope: MortarScope) {
    coroutineScope = scope.asCoroutineScope()
  }

  override fun onExitScope() {
    coroutineScope = null
  }

  override fun getPayments(
    callback: Callback<Result<List<OfflinePayment>, OfflinePaymentQueueErrorCode>>
  ) {
    val locationId = merchantLocationProvider.merchantLocationId()
    val scope = coroutineScope
    // A null or blank location id, or a missing scope, gives NOT_AUTHORIZED without touching the
    // store.
    if (locationId.isNullOrBlank() || scope == null) {
      return deliver(callback, notAuthorized())
    }
    // The store is read in a coroutine of the entered scope, so getPayments returns before the
    // read finishes.
    scope.launch {
      val result: Result<List<OfflinePayment>, OfflinePaymentQueueErrorCode> =
        when (val stored = uploadCoordinator.getPayments(locationId)) {
        is StorageSuccess -> Result.Success(stored.parameters)
        is StorageError -> {
          // Only this read failure is logged to analytics; the total-amount failure below is not.
          analytics.logEvent(OfflinePaymentEvent.GetPaymentsFailure)
          failure(UNEXPECTED_ERROR, R.string.mpsdk_offline_store_unreadable, stored.errorMessage)
        }
      }
      deliver(callback, result)
    }
  }

  override fun getTotalStoredPaymentAmount(
    callback: Callback<Result<Money, OfflinePaymentQueueErrorCode>>
  ) {
    // Needs a location id but not the coroutine scope: the store is read on the calling thread
    // before this method returns.
    if (merchantLocationProvider.merchantLocationId().isNullOrBlank()) {
      return deliver(callback, notAuthorized())
    }
    val result: Result<Money, OfflinePaymentQueueErrorCode> =
      when (val stored = uploadCoordinator.getCurrentLocationStoredAmount()) {
      is StorageSuccess -> Result.Success(stored.parameters)
      is StorageError ->
        failure(UNEXPECTED_ERROR, R.string.mpsdk_offline_store_unreadable, stored.errorMessage)
    }
    deliver(callback, result)
  }

  /**
   * The type parameter lets the same NOT_AUTHORIZED failure serve both the payment-list callback
   * and the money callback.
   */
  private fun <V> notAuthorized(): Result<V, OfflinePaymentQueueErrorCode> =
    failure(NOT_AUTHORIZED, R.string.mpsdk_offline_not_authorized, "No authorized location")

  /**
   * Builds the failure from the code, the message resource resolved to a string through Resources,
   * an empty list, the code's name and the debug text.
   */
  private fun <V> failure(
    code: OfflinePaymentQueueErrorCode,
    message: Int,
    debugMessage: String
  ): Result<V, OfflinePaymentQueueErrorCode> =
    Result.Failure(code, res.getString(message), emptyList(), code.name, debugMessage)

  /**
   * Every result, including the early NOT_AUTHORIZED ones, goes through the message poster rather
   * than straight to the callback.
   */
  private fun <R> deliver(callback: Callback<R>, result: R) {
    messagePoster.post { callback.onResult(result) }
  }
}
