package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.Payment.OfflineStatus
import org.threeten.bp.LocalDateTime

/** The device's store of offline payments (offline_payments.db), waiting to be uploaded. */
interface OfflineStorage {
  suspend fun storePayment(offlineStorageInput: OfflineStorageInput): OfflineStorageResult<Unit>

  suspend fun getPayments(
    status: OfflineStatus,
    shouldSortByCreatedDate: Boolean,
    locationId: String,
    fetchLimit: Int,
  ): OfflineStorageResult<List<OfflineStorageOutput>>

  suspend fun getAllPayments(locationId: String): OfflineStorageResult<List<OfflinePayment>>

  suspend fun updatePayments(updatesToApply: List<LocalPaymentUpdate>): OfflineStorageResult<Unit>

  suspend fun deleteUploadedPaymentsOlderThan(uploadedAt: LocalDateTime): OfflineStorageResult<Unit>

  suspend fun deletePaymentsWithDifferentAppId(currentApplicationId: String): OfflineStorageResult<Unit>

  suspend fun deletePayment(paymentId: String): OfflineStorageResult<Unit>

  /** The total still stored for the logged-in location. */
  fun getCurrentLocationStoredAmount(): OfflineStorageResult<Money>

  /** A payment to store, with its encrypted payload and what its upload needs. */
  data class OfflineStorageInput(
    val offlinePayment: OfflinePayment,
    val idempotencyKey: String,
    val encryptedPaymentPayload: StoreAndForwardV2Payment,
    val applicationId: String,
  )

  /** A stored payment with what its upload needs; the payload is gone once uploaded. */
  data class OfflineStorageOutput(
    val payment: OfflinePayment,
    val idempotencyKey: String,
    val encryptedPaymentPayload: StoreAndForwardV2Payment?,
    val applicationId: String,
    val readerSdkVersion: String,
  )

  sealed class OfflineStorageResult<out T> {
    data class StorageSuccess<out T>(val parameters: T) : OfflineStorageResult<T>()

    data class StorageError(
      val cause: Cause,
      val errorMessage: String,
    ) : OfflineStorageResult<Nothing>()
  }

  enum class Cause {
    StoringFailed,
    UpdatingFailed,
    NotFound,
  }
}

/** A change to one stored payment; only the [PropertyUpdate.UpdateWith] properties change. */
data class LocalPaymentUpdate(
  val localPaymentId: String,
  val newUploadedAt: PropertyUpdate<LocalDateTime> = PropertyUpdate.NoUpdate,
  val newStatus: PropertyUpdate<OfflineStatus> = PropertyUpdate.NoUpdate,
  val newServerPaymentId: PropertyUpdate<String> = PropertyUpdate.NoUpdate,
  val removeEncryptedPayload: Boolean = false,
)

sealed class PropertyUpdate<out T> {
  data object NoUpdate : PropertyUpdate<Nothing>()

  data class UpdateWith<out T>(val value: T) : PropertyUpdate<T>()
}
