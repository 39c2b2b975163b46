/*
 * Turns payments stored offline into QueueBert request protos. createEnqueueRequest skips entries
 * whose encrypted payload is null. For each remaining entry it copies the local id as client_id,
 * along with the idempotency key, location, application id, SDK version and creation time written
 * as ISO 8601 text. A list holding only payload-less entries yields a request with an empty
 * payment list. createStatusRequest later asks about payments by those same local ids.
 */
package com.squareup.sdk.mobilepayments.services.queuebert

import com.squareup.protos.client.store_and_forward.v2payments.EnqueuePaymentsRequest
import com.squareup.protos.client.store_and_forward.v2payments.GetPaymentsStatusRequest
import com.squareup.protos.client.store_and_forward.v2payments.QueuedPayment
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageOutput
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat.Companion.millisAsIso8601
import javax.inject.Inject

/** Builds QueueBert's requests from the payments stored on the device. */
class CreateQueuebertRequestFactory @Inject constructor() {
  /** A batch of the stored payments that still hold their encrypted payload. */
  fun createEnqueueRequest(payments: List<OfflineStorageOutput>): EnqueuePaymentsRequest = EnqueuePaymentsRequest.Builder()
    .payments(
      payments.filter { it.encryptedPaymentPayload != null }.map { stored ->
        QueuedPayment.Builder()
          .client_id(stored.payment.localId)
          .idempotency_key(stored.idempotencyKey)
          .location_id(stored.payment.locationId)
          .application_id(stored.applicationId)
          .reader_sdk_version(stored.readerSdkVersion)
          .created_at(stored.payment.createdAt.time.millisAsIso8601())
          .payment(stored.encryptedPaymentPayload)
          .build()
      }
    )
    .build()

  /**
   * The ids here are the local payment ids that createEnqueueRequest sent as client_id.
   */
  fun createStatusRequest(localPaymentIds: List<String>, locationId: String): GetPaymentsStatusRequest =
    GetPaymentsStatusRequest.Builder()
      .client_ids(localPaymentIds)
      .location_id(locationId)
      .build()
}
