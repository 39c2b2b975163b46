/*
 * Runs upload passes over the offline store in coroutines started when its Mortar scope is
 * entered. One coroutine first deletes payments of other application ids. It then runs a pass each
 * time the combined connectivity and queuebert states are both ONLINE. The other coroutine wakes
 * on a fixed interval and runs a pass if both are ONLINE at that moment. Each pass, serialized by
 * one mutex, cleans old uploaded rows and enqueues one batch of QUEUED payments. Only if the
 * service was reached does it then poll the status of one batch of UPLOADED ones, writing all
 * changes back through offlineStorage.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.ReaderSdkApplicationId
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.mortar.asCoroutineScope
import com.squareup.protos.client.store_and_forward.v2payments.ProcessingState
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.Payment.OfflineStatus
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor.ConnectivityState.ONLINE
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageError
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageSuccess
import com.squareup.sdk.mobilepayments.payment.offline.PropertyUpdate.UpdateWith
import com.squareup.sdk.mobilepayments.services.queuebert.CreateQueuebertRequestFactory
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.thread.IO
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mortar.MortarScope
import mortar.Scoped
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Uploads stored payments whenever Square and QueueBert are reachable (on every change of the
 * health monitor's states and every [WAKEUP_INTERVAL_MILLIS] after), in batches of [BATCH_SIZE]:
 * QUEUED payments are enqueued (UPLOADED, their payload removed, or FAILED_TO_UPLOAD when refused),
 * then UPLOADED ones are asked about (PROCESSED with the server's payment id, or FAILED_TO_PROCESS).
 * At start it drops the payments stored by another application, and on each pass the uploaded ones
 * older than [UPLOADED_RETENTION_DAYS].
 */
@ContributesMultibindingScoped(scope = AppScope::class)
@SingleIn(AppScope::class)
@ContributesBinding(scope = AppScope::class, boundType = UploadCoordinator::class)
class RealUploadCoordinator @Inject constructor(
  private val offlineStorage: OfflineStorage,
  private val networkAndSystemHealthMonitor: NetworkAndSystemHealthMonitor,
  private val queuebertService: QueuebertService,
  private val merchantLocationProvider: MerchantLocationProvider,
  private val queuebertRequestFactory: CreateQueuebertRequestFactory,
  @IO private val ioContext: CoroutineContext,
  @ReaderSdkApplicationId private val applicationId: String,
  private val dateTimeFormat: DateTimeFormat,
  private val analytics: MobilePaymentsSdkAnalytics,
) : UploadCoordinator, Scoped {

  /**
   * Shared by both coroutines and by outside callers of uploadAndSync; without it, two passes
   * could read the same QUEUED rows and enqueue them twice. Waiters suspend, so passes run one
   * after another rather than being skipped.
   */
  private val uploading = Mutex()

  override fun onEnterScope(scope: MortarScope) {
    analytics.logEvent(OfflinePaymentEvent.UploadCoordinatorOnEnterScope)
    // Both loops below run in this scope on the IO context.
    val coroutineScope = scope.asCoroutineScope(ioContext)
    coroutineScope.launch {
      // Runs before collecting starts, so the first pass never sees another application's
      // payments; a failed delete only skips the log.
      if (offlineStorage.deletePaymentsWithDifferentAppId(applicationId) is StorageSuccess) {
        analytics.logEvent(OfflinePaymentEvent.CleanUpDifferentAppPaymentSuccess)
      }
      // combine emits once both flows have a value and again on each change of either. collect
      // runs each pass inline, so a new state waits for the running pass to end.
      combine(
        networkAndSystemHealthMonitor.connectivityState,
        networkAndSystemHealthMonitor.queuebertState
      ) { connectivity, queuebert -> connectivity == ONLINE && queuebert == ONLINE }
        .collect { reachable -> if (reachable) uploadAndSync() }
    }
    coroutineScope.launch {
      while (true) {
        // The delay comes first, so the first timed pass is WAKEUP_INTERVAL_MILLIS (300,000 ms)
        // after entering the scope.
        delay(WAKEUP_INTERVAL_MILLIS)
        analytics.logEvent(OfflinePaymentEvent.UploadCoordinatorWakeupTask)
        // Reads the current values rather than waiting, so a wake-up while offline does nothing
        // until the next interval.
        if (networkAndSystemHealthMonitor.connectivityState.value == ONLINE &&
          networkAndSystemHealthMonitor.queuebertState.value == ONLINE
        ) {
          uploadAndSync()
        }
      }
    }
  }

  /**
   * Only logs; no code in this class stops the loops started above.
   */
  override fun onExitScope() {
    analytics.logEvent(OfflinePaymentEvent.UploadCoordinatorOnExitScope)
  }

  /**
   * A storage error is logged here but still returned to the caller.
   */
  override suspend fun getPayments(locationId: String): OfflineStorageResult<List<OfflinePayment>> =
    offlineStorage.getAllPayments(locationId).also {
      if (it is StorageError) analytics.logEvent(OfflinePaymentEvent.GetPaymentsFailure)
    }

  override fun getCurrentLocationStoredAmount(): OfflineStorageResult<Money> =
    offlineStorage.getCurrentLocationStoredAmount()

  /**
   * The lock is held for the whole pass, network calls included.
   */
  override suspend fun uploadAndSync() = withContext(ioContext) {
    uploading.withLock {
      analytics.logEvent(OfflinePaymentEvent.Start)
      val locationId = merchantLocationProvider.merchantLocationId()
      // Without a location the pass skips cleanup as well as upload and sync.
      if (locationId.isNullOrBlank()) {
        analytics.logEvent(OfflinePaymentEvent.UploadCoordinatorMissingLocationId)
        return@withLock
      }
      cleanUpUploadedPayments()
      // uploadQueuedPayments returns false only when the enqueue call fails, so an empty queue or
      // a failed read still lets the sync run.
      if (uploadQueuedPayments(locationId)) {
        syncUploadedPayments(locationId)
      }
    }
  }

  private suspend fun cleanUpUploadedPayments() {
    // The cutoff is seven days before now in local time: a pass at noon on the 10th passes noon on
    // the 3rd.
    val cutoff = dateTimeFormat.getCurrentLocalDateTime().minusDays(UPLOADED_RETENTION_DAYS)
    val event = when (offlineStorage.deleteUploadedPaymentsOlderThan(cutoff)) {
      is StorageSuccess -> OfflinePaymentEvent.CleanupUploadedPaymentsSuccess()
      is StorageError -> OfflinePaymentEvent.CleanupUploadedPaymentsFailure
    }
    analytics.logEvent(event)
  }

  /** Enqueues the QUEUED payments; false when QueueBert could not be reached. */
  private suspend fun uploadQueuedPayments(locationId: String): Boolean {
    // At most BATCH_SIZE (25) payments go per pass: with 60 queued, it takes three reachable
    // passes to send them all.
    val queued = when (
      val result = offlineStorage.getPayments(OfflineStatus.QUEUED, true, locationId, BATCH_SIZE)
    ) {
      is StorageSuccess -> result.parameters
      is StorageError -> {
        analytics.logEvent(OfflinePaymentEvent.GetPaymentsbyStatusFailure)
        // Returns true here so the sync of already uploaded payments still runs.
        return true
      }
    }
    if (queued.isEmpty()) return true

    val request = queuebertRequestFactory.createEnqueueRequest(queued)
    // One timestamp serves the whole batch; it is written to every accepted payment and to the
    // events.
    val uploadedAt = dateTimeFormat.getCurrentLocalDateTime()
    when (val received = queuebertService.enqueuePayments(request).awaitReceived()) {
      is ReceivedResponse.Okay -> {
        val response = received.response
        val batchId = response.batch_id.orEmpty()
        analytics.logEvent(OfflinePaymentEvent.GetEnqueuedPaymentsSuccess(batchId, queued.size))
        // Results are matched by client_id against each payment's localId. A payment missing from
        // the results gets no update and stays QUEUED for a later pass. A repeated client_id keeps
        // its last result.
        val results = response.results.associateBy { it.client_id }
        val updates = queued.mapNotNull { stored ->
          val localId = stored.payment.localId
          val result = results[localId] ?: return@mapNotNull null
          // A null enqueued flag counts as refused.
          if (result.enqueued == true) {
            LocalPaymentUpdate(
              localPaymentId = localId,
              newUploadedAt = UpdateWith(uploadedAt),
              newStatus = UpdateWith(OfflineStatus.UPLOADED),
              removeEncryptedPayload = true
            )
          } else {
            // Refused payments keep their payload and get no uploadedAt. Having left QUEUED, they
            // are not selected again by either step of later passes.
            LocalPaymentUpdate(localId, newStatus = UpdateWith(OfflineStatus.FAILED_TO_UPLOAD))
          }
        }
        // Accepted ids exclude null client_ids, while refused counts every result not explicitly
        // enqueued, including those with no client_id.
        val accepted = response.results.filter { it.enqueued == true }.mapNotNull { it.client_id }
        val refused = response.results.filter { it.enqueued != true }
        if (accepted.isNotEmpty()) {
          analytics.logEvent(
            OfflinePaymentEvent.PaymentBatchUploadSuccess(
              uploaded_at = uploadedAt.toString(),
              batch_id = batchId,
              payment_count = accepted.size,
              client_ids = accepted
            )
          )
        }
        if (refused.isNotEmpty()) {
          analytics.logEvent(
            OfflinePaymentEvent.PaymentBatchUploadFailure(
              uploaded_at = uploadedAt.toString(),
              batch_id = batchId,
              payment_count = refused.size,
              payment_errors = refused.joinToString { "${it.client_id}: ${it.error}" }
            )
          )
        }
        // Returns true even when the write fails, since the service was reached; the failure is
        // only logged.
        applyUpdates(updates)
        return true
      }
      is ReceivedResponse.Error.NetworkError -> {
        analytics.logEvent(
          OfflinePaymentEvent.PaymentBatchUploadNetworkError(
            uploaded_at = null,
            batch_id = "",
            network_error = "NetworkError"
          )
        )
        // Nothing was written, so the batch stays QUEUED and is sent again next pass; false skips
        // the sync.
        return false
      }
      is ReceivedResponse.Error -> {
        analytics.logEvent(
          OfflinePaymentEvent.PaymentBatchUploadFailure(
            uploaded_at = null,
            batch_id = "",
            payment_count = queued.size,
            payment_errors = received.toString()
          )
        )
        // Handled like a network error: rows untouched and sync skipped, with the whole batch
        // counted in the event.
        return false
      }
    }
  }

  /** Asks QueueBert what became of the UPLOADED payments and records it. */
  private suspend fun syncUploadedPayments(locationId: String) {
    // Also limited to BATCH_SIZE, so larger sets are polled over several passes.
    val uploaded = when (
      val result = offlineStorage.getPayments(OfflineStatus.UPLOADED, true, locationId, BATCH_SIZE)
    ) {
      is StorageSuccess -> result.parameters
      is StorageError -> {
        analytics.logEvent(OfflinePaymentEvent.GetPaymentsbyStatusFailure)
        return
      }
    }
    if (uploaded.isEmpty()) return
    // No batch id exists at this step, so an empty one is logged.
    analytics.logEvent(OfflinePaymentEvent.GetUploadedPaymentsSuccess("", uploaded.size))

    val request = queuebertRequestFactory.createStatusRequest(
      uploaded.map { it.payment.localId },
      locationId
    )
    analytics.logEvent(OfflinePaymentEvent.UploadCoordinatorGetStatus)
    val received = queuebertService.getPaymentsStatus(request).awaitReceived()
    // Any non-Okay response ends the pass with no rows changed; they stay UPLOADED.
    if (received !is ReceivedResponse.Okay) {
      analytics.logEvent(OfflinePaymentEvent.GetPaymentsStatusFailure(received.toString()))
      return
    }
    val statuses = received.response.statuses
    analytics.logEvent(OfflinePaymentEvent.GetPaymentsStatusSuccess(statuses.toString()))
    // A status without a client_id cannot be matched to a row and is skipped.
    val updates = statuses.mapNotNull { status ->
      val localId = status.client_id ?: return@mapNotNull null
      // Only COMPLETED and FAILED change a row; any other state leaves it UPLOADED, to be asked
      // about again on a later pass.
      val newStatus = when (status.state) {
        ProcessingState.COMPLETED -> OfflineStatus.PROCESSED
        ProcessingState.FAILED -> OfflineStatus.FAILED_TO_PROCESS
        else -> return@mapNotNull null
      }
      analytics.logEvent(
        OfflinePaymentEvent.UpdateStatus(localId, status.payment_id, newStatus.name)
      )
      // The server payment id is written only when the status carries one; otherwise the stored
      // value is left as it is.
      LocalPaymentUpdate(
        localPaymentId = localId,
        newStatus = UpdateWith(newStatus),
        newServerPaymentId = status.payment_id?.let { UpdateWith(it) } ?: PropertyUpdate.NoUpdate
      )
    }
    applyUpdates(updates)
  }

  private suspend fun applyUpdates(updates: List<LocalPaymentUpdate>) {
    // With nothing to change, there is no write and no event.
    if (updates.isEmpty()) return
    val event = when (offlineStorage.updatePayments(updates)) {
      is StorageSuccess -> OfflinePaymentEvent.UpdatePaymentsStatusSuccess
      is StorageError -> OfflinePaymentEvent.UpdatePaymentsStatusFailure
    }
    analytics.logEvent(event)
  }

  companion object {
    /**
     * Size of each enqueue batch and each status batch.
     */
    const val BATCH_SIZE = 25
    const val UPLOADED_RETENTION_DAYS = 7L
    /**
     * Five minutes: 5 × 60 × 1000 = 300,000 ms.
     */
    const val WAKEUP_INTERVAL_MILLIS = 5 * 60 * 1000L
  }
}
