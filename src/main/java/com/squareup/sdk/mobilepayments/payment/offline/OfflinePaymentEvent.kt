/*
 * Defines the analytics events for offline payments. Each subclass passes one string from the
 * nested EventValue enum to EventStreamEvent, after the fixed first argument "OfflinePayment".
 * Data classes carry fields for their event, and data objects carry none. Callers build an
 * instance and pass it on as an EventStreamEvent. Nothing is shared between instances, and no call
 * order is needed.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.eventstream.v1.EventStreamEvent

/**
 * The value parameter is not stored here; it only goes to EventStreamEvent. Because the class is
 * sealed, every subclass is declared in this file, so a when over OfflinePaymentEvent can be
 * exhaustive.
 */
sealed class OfflinePaymentEvent(value: String) : EventStreamEvent(
  "OfflinePayment",
  value,
) {
  /**
   * Nothing here checks that payment_count equals client_ids.size, so callers must keep the two
   * consistent. A null uploaded_at is allowed.
   */
  data class PaymentBatchUploadSuccess(
    val uploaded_at: String?,
    val batch_id: String,
    val payment_count: Int,
    val client_ids: List<String>,
  ) : OfflinePaymentEvent(EventValue.PAYMENT_BATCH_UPLOAD_SUCCESS.value)

  /**
   * The errors for the whole batch go in one payment_errors String, not a list, so the caller
   * decides how to join them.
   */
  data class PaymentBatchUploadFailure(
    val uploaded_at: String?,
    val batch_id: String,
    val payment_count: Int,
    val payment_errors: String
  ) : OfflinePaymentEvent(EventValue.PAYMENT_BATCH_UPLOAD_FAILURE.value)

  /**
   * Unlike the success and failure variants, this one has no payment_count, only the network_error
   * text.
   */
  data class PaymentBatchUploadNetworkError(
    val uploaded_at: String?,
    val batch_id: String,
    val network_error: String,
  ) : OfflinePaymentEvent(EventValue.PAYMENT_BATCH_UPLOAD_NETWORK_ERROR.value)

  /**
   * The amount is a String, so any currency or decimal formatting happens before construction.
   */
  data class StoreOfflinePaymentSuccess(
    val amount: String,
    val local_payment_id: String,
  ) : OfflinePaymentEvent(EventValue.STORE_OFFLINE_PAYMENT_SUCCESS.value)

  data class StoreOfflinePaymentFailure(
    val amount: String,
    val local_payment_id: String,
    val error: String,
  ) : OfflinePaymentEvent(EventValue.STORE_OFFLINE_PAYMENT_FAILURE.value)

  /**
   * As a data object there is exactly one instance. It has no fields, and its toString is the
   * object name.
   */
  data object UpdatePaymentsStatusSuccess :
    OfflinePaymentEvent(EventValue.UPDATE_PAYMENTS_STATUS_SUCCESS.value)

  data object UpdatePaymentsStatusFailure :
    OfflinePaymentEvent(EventValue.UPDATE_PAYMENTS_STATUS_FAILURE.value)

  data object GetPaymentsFailure :
    OfflinePaymentEvent(EventValue.GET_PAYMENTS_FAILURE.value)

  data object GetPaymentsbyStatusFailure :
    OfflinePaymentEvent(EventValue.GET_PAYMENTS_BY_STATUS_FAILURE.value)

  data object UpdatePaymentsFailure :
    OfflinePaymentEvent(EventValue.UPDATE_PAYMENTS_FAILURE.value)

  data object DeleteAllOfflinePaymentsFailure :
    OfflinePaymentEvent(EventValue.DELETE_ALL_PAYMENTS_FAILURE.value)

  /**
   * This event is reported under the plain "DELETE" value, not a name with a FAILURE or SUCCESS
   * suffix.
   */
  data object OfflinePaymentDeleted :
    OfflinePaymentEvent(EventValue.DELETE.value)

  data object DeleteUploadedOfflinePaymentsFailure :
    OfflinePaymentEvent(EventValue.DELETE_UPLOADED_PAYMENTS_FAILURE.value)

  data object DeleteNonUploadedOfflinePaymentsFailure :
    OfflinePaymentEvent(EventValue.DELETE_NON_UPLOADED_PAYMENTS_FAILURE.value)

  /**
   * A null server_payment_id is allowed, while local_payment_id and status are always required.
   */
  data class UpdateStatus(
    val local_payment_id: String,
    val server_payment_id: String?,
    val status: String,
  ) : OfflinePaymentEvent(EventValue.UPDATE_STATUS.value)

  data object GetTotalStoredPaymentsAmountFailure :
    OfflinePaymentEvent(EventValue.GET_TOTAL_STORED_PAYMENTS_AMOUNT_FAILURE.value)

  data class StorePaymentOfflineRenderEvent(
    val state: String,
  ) : OfflinePaymentEvent(EventValue.STORE_PAYMENT_OFFLINE_RENDER_EVENT.value)

  /**
   * The emitted string for this constant is "QUEUEBERT_GET_PAYMENTS_STATUS_SUCCESS", not the
   * constant name, so search logs by the string.
   */
  data class GetPaymentsStatusSuccess(
    val status_results: String,
  ) : OfflinePaymentEvent(EventValue.GET_PAYMENTS_STATUS_SUCCESS.value)

  data class GetPaymentsStatusFailure(
    val error: String,
  ) : OfflinePaymentEvent(EventValue.GET_PAYMENTS_STATUS_FAILURE.value)

  data class GetUploadedPaymentsSuccess(
    val batch_id: String,
    val payment_count: Int,
  ) : OfflinePaymentEvent(EventValue.GET_UPLOADED_PAYMENTS_SUCCESS.value)

  /**
   * Same batch_id as the success event, but error replaces payment_count.
   */
  data class GetUploadedPaymentsFailure(
    val batch_id: String,
    val error: String,
  ) : OfflinePaymentEvent(EventValue.GET_UPLOADED_PAYMENTS_FAILURE.value)

  data class GetEnqueuedPaymentsSuccess(
    val batch_id: String,
    val payment_count: Int,
  ) : OfflinePaymentEvent(EventValue.GET_ENQUEUED_PAYMENTS_SUCCESS.value)

  data class GetEnqueuedPaymentsFailure(
    val batch_id: String,
    val error: String,
  ) : OfflinePaymentEvent(EventValue.GET_ENQUEUED_PAYMENTS_FAILURE.value)

  data object OfflineModeDecision :
    OfflinePaymentEvent(EventValue.OFFLINE_MODE_DECISION.value)

  data object OfflineEligibility :
    OfflinePaymentEvent(EventValue.OFFLINE_ELIGIBILITY.value)

  data object UploadCoordinatorGetStatus : OfflinePaymentEvent(
    EventValue.UPLOAD_COORDINATOR_GET_STATUS.value
  )

  /**
   * This is the one event whose value is built at construction. The enum string ends in ": " and
   * status is appended to it. For example, status "IDLE" gives
   * "UPLOAD_COORDINATOR_STATUS_RECEIVED: IDLE", and an empty status leaves the trailing ": ". The
   * status is also kept as a property.
   */
  data class UploadCoordinatorStatusReceived(val status: String) : OfflinePaymentEvent(
    EventValue.UPLOAD_COORDINATOR_STATUS_RECEIVED.value + status
  )

  data object UploadCoordinatorWakeupTask : OfflinePaymentEvent(
    EventValue.UPLOAD_COORDINATOR_WAKEUP_TASK.value
  )

  /**
   * This is separate from UploadCoordinatorOnEnterScope below: Start emits "START", while that one
   * emits "UPLOAD_COORDINATOR_STARTING".
   */
  data object Start : OfflinePaymentEvent(EventValue.START.value)

  data object UploadCoordinatorOnEnterScope : OfflinePaymentEvent(
    EventValue.UPLOAD_COORDINATOR_START.value
  )

  data object UploadCoordinatorOnExitScope : OfflinePaymentEvent(
    EventValue.UPLOAD_COORDINATOR_STOP.value
  )

  /**
   * Emits "UPLOAD_COORDINATOR_MISSING_LOCATION_ID_EXIT_EARLY", a longer string than the constant
   * name.
   */
  data object UploadCoordinatorMissingLocationId : OfflinePaymentEvent(
    EventValue.UPLOAD_COORDINATOR_MISSING_LOCATION_ID.value
  )

  data class EncryptPaymentPayloadSuccess(
    val local_payment_id: String,
    val payload: String
  ) : OfflinePaymentEvent(EventValue.ENCRYPT_PAYMENT_PAYLOAD_SUCCESS.value)


  /**
   * Carries the same local_payment_id and payload as the success variant, plus error.
   */
  data class EncryptPaymentPayloadFailure(
    val local_payment_id: String,
    val payload: String,
    val error: String
  ) : OfflinePaymentEvent(EventValue.ENCRYPT_PAYMENT_PAYLOAD_FAILURE.value)


  data object CleanUpDifferentAppPaymentSuccess :
    OfflinePaymentEvent(EventValue.CLEAN_UP_DIFFERENT_APP_PAYMENT_SUCCESS.value)

  data class CleanupUploadedPaymentsSuccess(
    val local_payment_id: List<String> =
      listOf("TODO R2-4486 Log Individual Deleted Payment Ids"),
  ) : OfflinePaymentEvent(EventValue.CLEANUP_UPLOADED_PAYMENTS_SUCCESS.value)


  data class CleanupNonUploadedPaymentsSuccess(
    val local_payment_id: List<String> =
      listOf("TODO R2-4486 Log Individual Deleted Payment Ids"),
  ) : OfflinePaymentEvent(EventValue.CLEANUP_NON_UPLOADED_PAYMENTS_SUCCESS.value)


  /**
   * The cleanup failures are field-less data objects, while the matching success events are data
   * classes with a list field.
   */
  data object CleanupUploadedPaymentsFailure :
    OfflinePaymentEvent(EventValue.CLEANUP_UPLOADED_PAYMENTS_FAILURE.value)


  data object CleanupNonUploadedPaymentsFailure :
    OfflinePaymentEvent(EventValue.CLEANUP_NON_UPLOADED_PAYMENTS_FAILURE.value)

  /**
   * Maps each constant to the string that is actually emitted. Most strings equal their constant
   * names, but several differ. Renaming a constant does not change emitted data, while editing a
   * string does.
   */
  enum class EventValue(val value: String) {
    // The emitted string spells out "CLEANUP_DIFFERENT_APPLICATION", so it does not match the
    // constant name.
    CLEAN_UP_DIFFERENT_APP_PAYMENT_SUCCESS("CLEANUP_DIFFERENT_APPLICATION_PAYMENTS_SUCCESS"),
    CLEANUP_NON_UPLOADED_PAYMENTS_SUCCESS("CLEANUP_NON_UPLOADED_PAYMENTS_SUCCESS"),
    CLEANUP_NON_UPLOADED_PAYMENTS_FAILURE("CLEANUP_NON_UPLOADED_PAYMENTS_FAILURE"),
    CLEANUP_UPLOADED_PAYMENTS_SUCCESS("CLEANUP_UPLOADED_PAYMENTS_SUCCESS"),
    CLEANUP_UPLOADED_PAYMENTS_FAILURE("CLEANUP_UPLOADED_PAYMENTS_FAILURE"),
    CONNECTIVITY_STATUS("CONNECTIVITY_STATUS"),
    DELETE("DELETE"),
    DELETE_ALL_PAYMENTS_FAILURE("DELETE_ALL_PAYMENTS_FAILURE"),
    DELETE_NON_UPLOADED_PAYMENTS_FAILURE("DELETE_NON_UPLOADED_PAYMENTS_FAILURE"),
    DELETE_UPLOADED_PAYMENTS_FAILURE("DELETE_UPLOADED_PAYMENTS_FAILURE"),
    ENCRYPT_PAYMENT_PAYLOAD_FAILURE("ENCRYPT_PAYMENT_PAYLOAD_FAILURE"),
    ENCRYPT_PAYMENT_PAYLOAD_SUCCESS("ENCRYPT_PAYMENT_PAYLOAD_SUCCESS"),
    GET_ENQUEUED_PAYMENTS_SUCCESS("GET_ENQUEUED_PAYMENTS_SUCCESS"),
    GET_ENQUEUED_PAYMENTS_FAILURE("GET_ENQUEUED_PAYMENTS_FAILURE"),
    GET_PAYMENTS_BY_STATUS_FAILURE("GET_PAYMENTS_BY_STATUS_FAILURE"),
    GET_PAYMENTS_FAILURE("GET_PAYMENTS_FAILURE"),
    GET_TOTAL_STORED_PAYMENTS_AMOUNT_FAILURE("GET_TOTAL_STORED_PAYMENTS_AMOUNT_FAILURE"),
    GET_PAYMENTS_STATUS_SUCCESS("QUEUEBERT_GET_PAYMENTS_STATUS_SUCCESS"),
    GET_PAYMENTS_STATUS_FAILURE("QUEUEBERT_GET_PAYMENTS_STATUS_FAILURE"),
    GET_UPLOADED_PAYMENTS_SUCCESS("GET_UPLOADED_PAYMENTS_SUCCESS"),
    GET_UPLOADED_PAYMENTS_FAILURE("GET_UPLOADED_PAYMENTS_FAILURE"),
    OFFLINE_ELIGIBILITY("OFFLINE_ELIGIBILITY"),
    OFFLINE_MODE_DECISION("OFFLINE_MODE_DECISION"),
    PAYMENT_BATCH_UPLOAD_SUCCESS("PAYMENT_BATCH_UPLOAD_SUCCESS"),
    PAYMENT_BATCH_UPLOAD_FAILURE("PAYMENT_BATCH_UPLOAD_FAILURE"),
    PAYMENT_BATCH_UPLOAD_NETWORK_ERROR("PAYMENT_BATCH_UPLOAD_NETWORK_ERROR"),
    STORE_OFFLINE_PAYMENT_SUCCESS("STORE_OFFLINE_PAYMENT_SUCCESS"),
    STORE_OFFLINE_PAYMENT_FAILURE("STORE_OFFLINE_PAYMENT_FAILURE"),
    STORE_PAYMENT_OFFLINE_RENDER_EVENT("STORE_PAYMENT_OFFLINE_RENDER_EVENT"),
    START("START"),
    UPDATE_PAYMENTS_FAILURE("UPDATE_PAYMENTS_FAILURE"),
    UPDATE_PAYMENTS_STATUS_SUCCESS("UPDATE_PAYMENTS_STATUS_SUCCESS"),
    UPDATE_PAYMENTS_STATUS_FAILURE("UPDATE_PAYMENTS_STATUS_FAILURE"),
    UPDATE_STATUS("UPDATE_STATUS"),
    UPLOAD_COORDINATOR_GET_STATUS("UPLOAD_COORDINATOR_GETTING_STATUS"),
    UPLOAD_COORDINATOR_STATUS_RECEIVED("UPLOAD_COORDINATOR_STATUS_RECEIVED: "),
    UPLOAD_COORDINATOR_WAKEUP_TASK("UPLOAD_COORDINATOR_STARTING_WAKEUP_TASK"),
    UPLOAD_COORDINATOR_START("UPLOAD_COORDINATOR_STARTING"),
    UPLOAD_COORDINATOR_STOP("UPLOAD_COORDINATOR_STOPPING"),
    UPLOAD_COORDINATOR_MISSING_LOCATION_ID("UPLOAD_COORDINATOR_MISSING_LOCATION_ID_EXIT_EARLY");
  }

}
