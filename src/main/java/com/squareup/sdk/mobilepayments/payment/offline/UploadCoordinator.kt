package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult

/**
 * Uploads the payments stored offline to QueueBert once Square can be reached, and follows what
 * QueueBert made of them.
 */
interface UploadCoordinator {
  /** The location's stored payments, whatever their status. */
  suspend fun getPayments(locationId: String): OfflineStorageResult<List<OfflinePayment>>

  /** The total still stored (not uploaded) for the logged-in location. */
  fun getCurrentLocationStoredAmount(): OfflineStorageResult<Money>

  /**
   * One pass: enqueues the stored payments with QueueBert and asks what became of the uploaded
   * ones. Does nothing without a location.
   */
  suspend fun uploadAndSync()
}
