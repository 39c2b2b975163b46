/*
 * Wraps the generated queries in narrower signatures; each single-column update fills the
 * generated update's value and flag arguments.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.sdk.mobilepayments.payment.Payment.OfflineStatus
import com.squareup.sqldelight.Query
import org.threeten.bp.LocalDateTime

// The forms of the offline payments queries that RealOfflineStorage calls, on the generated ones.

internal fun OfflinePaymentsQueries.getAllPayments(locationId: String): Query<Offline_payments> =
  getAllPayments(location_id = locationId)

/** A location's payments with [status], at most [numOfRows]. */
internal fun OfflinePaymentsQueries.getPayments(
  locationId: String,
  status: OfflineStatus,
  numOfRows: Long
): Query<Offline_payments> = getPayments(status, true, locationId, numOfRows)

/** As [getPayments], oldest first. */
internal fun OfflinePaymentsQueries.getPaymentsSortedByCreatedAt(
  locationId: String,
  status: OfflineStatus,
  numOfRows: Long
): Query<Offline_payments> = getPaymentsSortedByDate(status, true, locationId, numOfRows)

/**
 * Every flag is false and every value is null, so none of the optional columns of row localId
 * change beyond what the generated query does itself.
 */
internal fun OfflinePaymentsQueries.removeEncryptedPayload(localId: String) =
  updatePaymentAndRemovePayload(null, false, null, false, null, false, null, localId)

/**
 * Passes the upload time in both of its slots and sets its flag to true; the status and server-id
 * flags stay false.
 */
internal fun OfflinePaymentsQueries.updateUploadedAt(uploadedAt: LocalDateTime, localId: String) =
  updatePayment(uploadedAt, true, uploadedAt, false, null, false, null, localId)

/**
 * Only the status flag is true, so updateStatus(s, id) leaves the upload time and server id of row
 * id as they are.
 */
internal fun OfflinePaymentsQueries.updateStatus(status: OfflineStatus, localId: String) =
  updatePayment(null, false, null, true, status, false, null, localId)

/**
 * Only the server-id flag is true, and the server id fills the slot after it.
 */
internal fun OfflinePaymentsQueries.updateServerPaymentId(serverPaymentId: String, localId: String) =
  updatePayment(null, false, null, false, null, true, serverPaymentId, localId)
