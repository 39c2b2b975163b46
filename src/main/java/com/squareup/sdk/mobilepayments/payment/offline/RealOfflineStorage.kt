/*
 * Stores offline payments in a local SQL database and turns the stored rows back into payment
 * objects. Every suspend operation switches to the IO context before it runs a query. Writes and
 * updates catch only a full database and report it as a StorageError; any other exception reaches
 * the caller. When the scope is entered, a coroutine starts watching login status. While a
 * location is logged in, it keeps a cached stored amount in step with the database, and
 * getCurrentLocationStoredAmount reads that cache without suspending, so it reports NotFound until
 * the first database emission arrives.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import android.database.sqlite.SQLiteFullException
import com.squareup.dagger.AppScope
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.SingleIn
import com.squareup.http.ConnectVersion
import com.squareup.mortar.asCoroutineScope
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails.OfflineCardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CashPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.ExternalPaymentDetails
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment.OfflinePayment
import com.squareup.sdk.mobilepayments.payment.Payment.OfflineStatus
import com.squareup.sdk.mobilepayments.payment.Payment.SourceType
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.Cause
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageInput
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageOutput
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageError
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageSuccess
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.thread.IO
import com.squareup.util.ProductVersionCode
import io.reactivex.BackpressureStrategy
import java.util.Date
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.withContext
import mortar.MortarScope
import mortar.Scoped
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * One instance per app scope, bound as OfflineStorage, whose Scoped callbacks drive the cached
 * stored amount.
 */
@ContributesMultibindingScoped(scope = AppScope::class)
@SingleIn(AppScope::class)
@ContributesBinding(
  scope = AppScope::class,
  boundType = OfflineStorage::class
)
/**
 * Each stored row also records mobilePaymentsSdkVersion as a string and squareVersion as given,
 * next to the caller's payload fields.
 */
class RealOfflineStorage @Inject constructor(
  private val database: OfflinePaymentsDatabase,
  @ConnectVersion private val squareVersion: String,
  @ProductVersionCode private val mobilePaymentsSdkVersion: Int,
  private val authHolder: MobilePaymentsSdkLoggedInStatusProvider,
  @IO private val ioContext: CoroutineContext,
  private val dateTimeFormat: DateTimeFormat,
  private val analytics: MobilePaymentsSdkAnalytics,
) : OfflineStorage, Scoped {

  /**
   * Cached total for the logged-in location. It is written by the IO collector and read by
   * getCurrentLocationStoredAmount. Null means it has not been loaded yet or the user is logged
   * out.
   */
  private var currentStoredAmountMoney: Money? = null
  /**
   * Currency of the last matching row. Unlike the amount, it is not cleared when the user logs
   * out.
   */
  private var currentCurrencyCode: CurrencyCode? = null

  override fun onEnterScope(scope: MortarScope) {
    // The launched collector keeps running for as long as login statuses keep arriving, so it is
    // the only writer of the cached amount.
    scope.asCoroutineScope(ioContext).launch {
      // LATEST keeps only the newest status. collectLatest cancels the running
      // setUpStoredAmountFlow when a new status arrives, because that call never returns by
      // itself. A change of location therefore restarts the query for the new location instead of
      // stacking a second collector.
      authHolder.loggedInStatus()
        .toFlowable(BackpressureStrategy.LATEST)
        .asFlow()
        .collectLatest {
          // Any status other than LoggedIn drops the cached amount, so the getter returns NotFound
          // until the next login produces a database emission.
          when (it) {
            is LoggedInStatus.LoggedIn -> setUpStoredAmountFlow(it.locationId)
            else -> currentStoredAmountMoney = null
          }
        }
    }
  }

  override fun onExitScope() = Unit

  /**
   * Flattens one payment into a single insert row and reports either success or a StorageError for
   * a full database.
   */
  override suspend fun storePayment(
    offlineStorageInput: OfflineStorageInput
  ): OfflineStorageResult<Unit> =
    withContext(ioContext) {
      // Cash, external and card details are optional groups. A missing group writes nulls into all
      // of its columns, and the read mappers test one key column per group to decide whether to
      // rebuild it.
      val offlinePayment = offlineStorageInput.offlinePayment
      val cashPaymentDetails = offlinePayment.cashDetails
      val externalDetails = offlinePayment.externalDetails
      val cardDetails = offlinePayment.cardDetails

      try {
        // The arguments are positional, so their order must match the storePayment query's columns
        // exactly. Dates are stored as UTC LocalDateTime, and card expiration Ints are widened to
        // Long.
        database.offlinePaymentsQueries.storePayment(
          offlinePayment.localId,
          offlinePayment.id,
          offlinePayment.createdAt.toLocalDateTime(),
          offlinePayment.updatedAt.toLocalDateTime(),
          offlinePayment.amountMoney.amount,
          offlinePayment.amountMoney.currencyCode,
          offlinePayment.tipMoney.amount,
          offlinePayment.tipMoney.currencyCode,
          offlinePayment.totalMoney.amount,
          offlinePayment.totalMoney.currencyCode,
          offlinePayment.appFeeMoney.amount,
          offlinePayment.appFeeMoney.currencyCode,
          offlinePayment.locationId,
          offlinePayment.orderId,
          offlinePayment.referenceId,
          offlinePayment.sourceType.name,
          cashPaymentDetails?.buyerSuppliedMoney?.amount,
          cashPaymentDetails?.buyerSuppliedMoney?.currencyCode,
          cashPaymentDetails?.changeBackMoney?.amount,
          cashPaymentDetails?.changeBackMoney?.currencyCode,
          externalDetails?.type,
          externalDetails?.source,
          externalDetails?.sourceId,
          externalDetails?.sourceFeeMoney?.amount,
          externalDetails?.sourceFeeMoney?.currencyCode,
          offlinePayment.status,
          cardDetails?.card?.brand,
          cardDetails?.card?.cardCoBrand,
          cardDetails?.card?.lastFourDigits,
          cardDetails?.card?.expirationMonth?.toLong(),
          cardDetails?.card?.expirationYear?.toLong(),
          cardDetails?.card?.cardholderName,
          cardDetails?.card?.id,
          cardDetails?.card?.bin,
          cardDetails?.entryMethod,
          offlineStorageInput.encryptedPaymentPayload,
          offlineStorageInput.idempotencyKey,
          offlineStorageInput.applicationId,
          mobilePaymentsSdkVersion.toString(),
          squareVersion,
          null
        ).also {
          // The success event is logged only after the insert has returned without throwing.
          analytics.logEvent(
            OfflinePaymentEvent.StoreOfflinePaymentSuccess(
              amount = offlinePayment.totalMoney.toString(),
              local_payment_id = offlinePayment.localId
            )
          )
        }
      } catch (e: SQLiteFullException) {
        // Only SQLiteFullException is handled here. Other SQLite errors, such as a duplicate key,
        // propagate out of storePayment.
        analytics.logEvent(
          OfflinePaymentEvent.StoreOfflinePaymentFailure(
            amount = offlinePayment.totalMoney.toString(),
            local_payment_id = offlinePayment.localId,
            error = e.toString()
          )
        )
        // This returns from the withContext block rather than the function, so control never
        // reaches the success return below.
        return@withContext StorageError(
          cause = Cause.StoringFailed,
          errorMessage = "Error saving payment " +
            "${offlinePayment.localId} to storage: $e"
        )
      }
      return@withContext StorageSuccess(Unit)
    }

  /**
   * Returns at most fetchLimit rows for one location and status, as full storage outputs that
   * include the payload and upload keys.
   */
  override suspend fun getPayments(
    status: OfflineStatus,
    shouldSortByCreatedDate: Boolean,
    locationId: String,
    fetchLimit: Int,
  ): OfflineStorageResult<List<OfflineStorageOutput>> =
    withContext(ioContext) {
      // The flag only picks between two queries. Any ordering of the unsorted query is whatever
      // that query defines.
      val query = if (shouldSortByCreatedDate) {
        database.offlinePaymentsQueries.getPaymentsSortedByCreatedAt(locationId, status, fetchLimit.toLong())
      } else {
        database.offlinePaymentsQueries.getPayments(locationId, status, fetchLimit.toLong())
      }
      // No exception is caught here, so a row that fails mapping (a bad source type or a
      // half-filled detail group) fails the whole call.
      StorageSuccess(
        query.executeAsList()
          .map { offlineStoragePayment ->
            offlineStoragePayment.toOfflineStorageOutput()
          }
      )
    }

  /**
   * Reads every row of the location with no status filter or limit. It maps each row to a bare
   * OfflinePayment, which drops the payload, idempotency key and application id.
   */
  override suspend fun getAllPayments(
    locationId: String
  ): OfflineStorageResult<List<OfflinePayment>>  =
    withContext(ioContext) {
      StorageSuccess(
        database.offlinePaymentsQueries.getAllPayments(
          locationId = locationId
        ).executeAsList()
          .map { offlineStoragePayment ->
            offlineStoragePayment.toOfflinePayment()
          }
      )
    }

  override suspend fun updatePayments(
    updatesToApply: List<LocalPaymentUpdate>
  ): OfflineStorageResult<Unit> =
    withContext(ioContext) {
      // An empty list is treated as an error rather than a successful no-op.
      if (updatesToApply.isEmpty()) {
        return@withContext StorageError(
          cause = Cause.UpdatingFailed,
          errorMessage = "No updates were made due to empty updatesToApply list"
        )
      }

      // All updates are validated before anything is written. For example, in a list of three
      // where the second requests no change, the call returns an error naming the second update
      // and none of the three are applied.
      updatesToApply.forEach { paymentUpdate ->
        if (!paymentUpdate.isValidUpdate()) {
          return@withContext StorageError(
            cause = Cause.UpdatingFailed,
            errorMessage = "No updates were made due to invalid update request: $paymentUpdate"
          )
        }
      }
      // Holds the update being applied, so that a failure can name it.
      var errorMessage = ""
      try {
        // Every update runs in one transaction. An exception inside it rolls back the statements
        // already run, so the database never keeps a partial batch.
        database.offlinePaymentsQueries.transactionWithResult<OfflineStorageResult<Unit>> {
          val queries = database.offlinePaymentsQueries
          updatesToApply.forEach { paymentUpdate ->
            errorMessage = paymentUpdate.toString()
            val localId = paymentUpdate.localPaymentId
            // Within one update the fields are written as separate statements in a fixed order:
            // the payload is removed first, then uploadedAt, status and the server id.
            if (paymentUpdate.removeEncryptedPayload) {
              queries.removeEncryptedPayload(localId)
            }
            val newUploadedAt = paymentUpdate.newUploadedAt
            // Only UpdateWith changes a column. Any other PropertyUpdate value leaves that column
            // as it is.
            if (newUploadedAt is PropertyUpdate.UpdateWith) {
              queries.updateUploadedAt(newUploadedAt.value, localId)
            }
            val newStatus = paymentUpdate.newStatus
            if (newStatus is PropertyUpdate.UpdateWith) {
              queries.updateStatus(newStatus.value, localId)
            }
            val newServerPaymentId = paymentUpdate.newServerPaymentId
            if (newServerPaymentId is PropertyUpdate.UpdateWith) {
              queries.updateServerPaymentId(newServerPaymentId.value, localId)
            }
          }
          // This result becomes the value of the try expression and therefore of the whole call.
          StorageSuccess(Unit)
        }
      } catch (e: SQLiteFullException) {
        // errorMessage holds the update that was running when the database filled up. For example,
        // a failure on the second update of three names the second, and the transaction has undone
        // the first.
        StorageError(Cause.UpdatingFailed, "Error updating payments, was caused by: $errorMessage")
      }
    }

  override suspend fun deleteUploadedPaymentsOlderThan(
    uploadedAt: LocalDateTime
  ): OfflineStorageResult<Unit> =
    withContext(ioContext) {
      // Which rows count as older is decided by the comparison in cleanupByUploadedAt. No
      // exception is caught here.
      database.offlinePaymentsQueries.cleanupByUploadedAt(
        uploadedAt
      )
      // Returns success even when no rows matched.
      StorageSuccess(Unit)
    }

  override suspend fun deletePaymentsWithDifferentAppId(
    currentApplicationId: String
  ): OfflineStorageResult<Unit> =
    withContext(ioContext) {
      // Removes rows whose stored application id differs from the current one, for example rows
      // left behind by another app id. Zero matches still count as success.
      database.offlinePaymentsQueries.cleanupByApplicationId(currentApplicationId)
      return@withContext StorageSuccess(Unit)
    }

  override suspend fun deletePayment(paymentId: String): OfflineStorageResult<Unit> =
    withContext(ioContext) {
      // paymentId is passed straight to the query, and a missing row still gives StorageSuccess.
      database.offlinePaymentsQueries.deletePayment(paymentId)
      return@withContext StorageSuccess(Unit)
    }

  // Keeps the cached stored amount of the location in step with the database.
  private suspend fun setUpStoredAmountFlow(locationId: String) {
    // collect suspends for as long as the query flow lives. This function ends only when
    // collectLatest in onEnterScope cancels it.
    withContext(ioContext) {
      // The query flow emits again after each change to the table, and each emission runs the
      // query again. Filtering by location_id again means that if no row matches, the cache keeps
      // its previous value.
      database.offlinePaymentsQueries.getCurrentStoredAmount(locationId)
        .asFlow()
        .collect { query ->
          query.executeAsList()
            .find { it.location_id == locationId }
            ?.let {
              // The proto currency code is converted by enum name, and the cached amount is built
              // from that converted code.
              currentCurrencyCode = it.currency_code.toMobilePaymentsSdkCurrencyCode()
              // amount!! throws inside the collector when the row's amount column is null. That
              // ends this collection until the next login status restarts it.
              currentStoredAmountMoney = requireNotNull(currentCurrencyCode).let { nonNullCode ->
                Money(
                  it.amount!!,
                  nonNullCode
                )
              }
            }
        }
    }
  }

  /**
   * Does not suspend and only reads the cache. Each call made while the cache is empty logs a
   * failure event and returns NotFound.
   */
  override fun getCurrentLocationStoredAmount(): OfflineStorageResult<Money> {
    return currentStoredAmountMoney?.let {
      StorageSuccess(it)
    } ?: run {
      analytics.logEvent(OfflinePaymentEvent.GetTotalStoredPaymentsAmountFailure)
      StorageError(
        cause = Cause.NotFound,
        errorMessage = "Current amount hasn't been grabbed from DB yet"
      )
    }
  }

  /**
   * An update is valid when it asks for at least one change. For example, removeEncryptedPayload
   * set to false with all three properties not UpdateWith gives false.
   */
  internal fun LocalPaymentUpdate.isValidUpdate(): Boolean {
    return this.removeEncryptedPayload || (newUploadedAt is PropertyUpdate.UpdateWith<*>) ||
      (newStatus is PropertyUpdate.UpdateWith<*>) ||
      (newServerPaymentId is PropertyUpdate.UpdateWith<*>)
  }

  /**
   * Treats the Date's epoch milliseconds as UTC wall time. For example, 0 ms becomes
   * 1970-01-01T00:00.
   */
  internal fun Date.toLocalDateTime(): LocalDateTime =
    LocalDateTime.ofInstant(
      /* instant = */ Instant.ofEpochMilli(this.time),
      /* zone = */ ZoneOffset.UTC
    )

  /**
   * This is the inverse of toLocalDateTime under UTC, so a stored Date converts back to the same
   * milliseconds.
   */
  private fun LocalDateTime.toDate(): Date =
    DateTimeUtils.toDate(this.toInstant(ZoneOffset.UTC))

  /**
   * Relies on the two enums sharing constant names. A proto name that is missing from the SDK enum
   * makes valueOf throw IllegalArgumentException.
   */
  fun com.squareup.protos.common.CurrencyCode.toMobilePaymentsSdkCurrencyCode(): CurrencyCode =
    CurrencyCode.valueOf(this.name)

  /**
   * Rebuilds the payment from a row and wraps it with the upload fields that the uploader needs.
   */
  private fun Offline_payments.toOfflineStorageOutput(): OfflineStorageOutput {
    val payment =
      OfflinePayment.Builder(
        localId = this.local_id,
        amountMoney = Money(
          amount = this.amount_money_amount,
          currencyCode = this.amount_money_currency_code
        ),
        sourceType = SourceType.valueOf(this.source_type),
        locationId = this.location_id,
        status = this.status
      )
        .id(this.id)
        .createdAt(this.created_at.toDate())
        .updatedAt(this.updated_at.toDate())
        .uploadedAt(this.uploaded_at?.toDate())
        .tipMoney(
          Money(
            amount = this.tip_money_amount,
            currencyCode = this.tip_money_currency_code
          )
        )
        .appFeeMoney(
          Money(
            amount = this.app_fee_money_amount,
            currencyCode = this.app_fee_money_currency_code
          ),
        )
        .locationId(this.location_id)
        .orderId(this.order_id)
        .referenceId(this.reference_id)
        .apply {
          // The cash group is rebuilt only when the buyer amount is present. All four cash columns
          // must then be non-null, or !! throws.
          if (this@toOfflineStorageOutput.buyer_supplied_money_amount != null) {
            cashDetails(
              CashPaymentDetails(
                buyerSuppliedMoney =
                Money(
                  amount = this@toOfflineStorageOutput.buyer_supplied_money_amount!!,
                  currencyCode = this@toOfflineStorageOutput
                    .buyer_supplied_money_currency_code!!
                ),
                changeBackMoney =
                Money(
                  amount = this@toOfflineStorageOutput.change_back_money_amount!!,
                  currencyCode = this@toOfflineStorageOutput.change_back_money_currency_code!!
                )
              )
            )
          }
        }
        .apply {
          // The external group is keyed on type, and source must then be non-null. A missing fee
          // defaults to zero in the payment's amount currency; for example, null fee columns
          // become Money(0, amount currency).
          if (this@toOfflineStorageOutput.type != null) {
            externalDetails(
              ExternalPaymentDetails(
                type = this@toOfflineStorageOutput.type!!,
                source = this@toOfflineStorageOutput.source!!,
                sourceId = this@toOfflineStorageOutput.source_id,
                sourceFeeMoney =
                Money(
                  amount = this@toOfflineStorageOutput.source_fee_money_amount ?: 0,
                  currencyCode = this@toOfflineStorageOutput.source_fee_money_currency_code
                    ?: this@toOfflineStorageOutput.amount_money_currency_code
                )
              )
            )
          }
        }
        .apply {
          // The card group is keyed on brand, and the last four digits and entry method must then
          // be present. Each optional card field is set only when its column is non-null, and Long
          // expirations are narrowed back to Int.
          if (this@toOfflineStorageOutput.card_brand != null) {
            cardDetails(
              OfflineCardPaymentDetails(
                card = Card.Builder(
                  brand = this@toOfflineStorageOutput.card_brand!!,
                  lastFourDigits = this@toOfflineStorageOutput.card_last_four_digits!!
                )
                  .apply {
                    this@toOfflineStorageOutput.card_holder_name?.let {
                      cardholderName(it)
                    }
                  }
                  .apply {
                    this@toOfflineStorageOutput.card_id?.let {
                      id(it)
                    }
                  }
                  .apply {
                    this@toOfflineStorageOutput.card_expiration_month?.let {
                      expirationMonth(it.toInt())
                    }
                  }
                  .apply {
                    this@toOfflineStorageOutput.card_expiration_year?.let {
                      expirationYear(it.toInt())
                    }
                  }
                  .apply {
                    this@toOfflineStorageOutput.card_co_brand?.let {
                      coBrand(it)
                    }
                  }
                  .apply {
                    this@toOfflineStorageOutput.card_bin?.let {
                      bin(it)
                    }
                  }
                  .build(),
                entryMethod = this@toOfflineStorageOutput.entry_method!!
              )
            )
          }
        }
        .build()

    // These fields come from the columns that storePayment filled from OfflineStorageInput and the
    // SDK version.
    return OfflineStorageOutput(
      payment = payment,
      idempotencyKey = this.idempotency_key,
      encryptedPaymentPayload = this.payment_payload,
      applicationId = this.application_id,
      readerSdkVersion = this.reader_sdk_version
    )
  }
  /**
   * Repeats the mapping in toOfflineStorageOutput but returns only the payment. A change to the
   * columns or to the group rules has to be made in both mappers.
   */
  private fun Offline_payments.toOfflinePayment(): OfflinePayment {
    val payment =
      OfflinePayment.Builder(
        localId = this.local_id,
        amountMoney = Money(
          amount = this.amount_money_amount,
          currencyCode = this.amount_money_currency_code
        ),
        sourceType = SourceType.valueOf(this.source_type),
        locationId = this.location_id,
        status = this.status
      )
        .id(this.id)
        .createdAt(this.created_at.toDate())
        .updatedAt(this.updated_at.toDate())
        .uploadedAt(this.uploaded_at?.toDate())
        .tipMoney(
          Money(
            amount = this.tip_money_amount,
            currencyCode = this.tip_money_currency_code
          )
        )
        .appFeeMoney(
          Money(
            amount = this.app_fee_money_amount,
            currencyCode = this.app_fee_money_currency_code
          ),
        )
        .locationId(this.location_id)
        .orderId(this.order_id)
        .referenceId(this.reference_id)
        .apply {
          if (this@toOfflinePayment.buyer_supplied_money_amount != null) {
            cashDetails(
              CashPaymentDetails(
                buyerSuppliedMoney =
                Money(
                  amount = this@toOfflinePayment.buyer_supplied_money_amount!!,
                  currencyCode = this@toOfflinePayment
                    .buyer_supplied_money_currency_code!!
                ),
                changeBackMoney =
                Money(
                  amount = this@toOfflinePayment.change_back_money_amount!!,
                  currencyCode = this@toOfflinePayment.change_back_money_currency_code!!
                )
              )
            )
          }
        }
        .apply {
          if (this@toOfflinePayment.type != null) {
            externalDetails(
              ExternalPaymentDetails(
                type = this@toOfflinePayment.type!!,
                source = this@toOfflinePayment.source!!,
                sourceId = this@toOfflinePayment.source_id,
                sourceFeeMoney =
                Money(
                  amount = this@toOfflinePayment.source_fee_money_amount ?: 0,
                  currencyCode = this@toOfflinePayment.source_fee_money_currency_code
                    ?: this@toOfflinePayment.amount_money_currency_code
                )
              )
            )
          }
        }
        .apply {
          if (this@toOfflinePayment.card_brand != null) {
            cardDetails(
              OfflineCardPaymentDetails(
                card = Card.Builder(
                  brand = this@toOfflinePayment.card_brand!!,
                  lastFourDigits = this@toOfflinePayment.card_last_four_digits!!
                )
                  .apply {
                    this@toOfflinePayment.card_holder_name?.let {
                      cardholderName(it)
                    }
                  }
                  .apply {
                    this@toOfflinePayment.card_id?.let {
                      id(it)
                    }
                  }
                  .apply {
                    this@toOfflinePayment.card_expiration_month?.let {
                      expirationMonth(it.toInt())
                    }
                  }
                  .apply {
                    this@toOfflinePayment.card_expiration_year?.let {
                      expirationYear(it.toInt())
                    }
                  }
                  .apply {
                    this@toOfflinePayment.card_co_brand?.let {
                      coBrand(it)
                    }
                  }
                  .apply {
                    this@toOfflinePayment.card_bin?.let {
                      bin(it)
                    }
                  }
                  .build(),
                entryMethod = this@toOfflinePayment.entry_method!!
              )
            )
          }
        }
        .build()

    // Callers of getAllPayments get only this payment, without the idempotency key or payload.
    return payment

  }
}
