/*
 * Fills and clears the offline payment store with fake data for testing. fillDb and cleanDb each
 * launch a coroutine on the injected IO context and return at once, so callers never wait for
 * storage work. The fill path builds a fake card payment and wraps it, with an idempotency key, an
 * application id and a payload built with no fields set, into an OfflineStorageInput that goes to
 * OfflineStorage. The clean path asks OfflineStorage to delete payments by application id. Both
 * paths only log the storage result.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.ReaderSdkApplicationId
import com.squareup.dagger.ContributesMultibindingScoped
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.thread.IO

import java.util.Date
import java.util.UUID

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import logcat.LogPriority
import logcat.logcat

import mortar.MortarScope
import mortar.Scoped

import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Kept as one instance per LoggedInScope and bound as DbTester. applicationId may be null, in
 * which case the fill path uses the APPLICATION_ID placeholder.
 */
@ContributesMultibindingScoped(LoggedInScope::class)
@ContributesBinding(boundType = DbTester::class, scope = LoggedInScope::class)
@SingleIn(LoggedInScope::class)
class RealDbTester @Inject constructor(
    private val offlineStorage: OfflineStorage,
    private val merchantLocationProvider: MerchantLocationProvider,
    @ReaderSdkApplicationId private val applicationId: String?,
    @IO private val ioContext: CoroutineContext
) : DbTester, Scoped {

  override fun fillDb() {
    // Each call builds a new scope, so repeated calls run their work side by side rather than one
    // after another.
    val ioScope = CoroutineScope(ioContext)
    ioScope.launch {
      launchDbFill()
    }
  }

  override fun cleanDb() {
    val ioScope = CoroutineScope(ioContext)
    ioScope.launch {
      launchCleanFill()
    }
  }

  // Stores five fake offline card payments.
  private suspend fun launchDbFill() {
    // Each pass uses a new random UUID as both the local payment id and the idempotency key, so
    // each of the five stored entries is a distinct payment.
    repeat(5) {
      val idempotencyKey = UUID.randomUUID().toString()

      // Falls back to LOCATION_ID when the provider returns null or a blank id.
      val payment = generateOfflineCardPayment(
          idempotencyKey,
          locationId = merchantLocationProvider.merchantLocationId()
              .takeUnless { it.isNullOrBlank() } ?: LOCATION_ID
      )
      val input = generateOfflineStorageInput(
          payment,
          idempotencyKey,
          applicationId = applicationId ?: APPLICATION_ID
      )
      val result = offlineStorage.storePayment(input)
      logcat(LogPriority.DEBUG) { "launchDbFill result: $result" }
    }
  }

  private suspend fun launchCleanFill() {
    val result = offlineStorage.deletePaymentsWithDifferentAppId("")
    logcat(LogPriority.DEBUG) { "launchCleanFill result: $result" }
  }

  /**
   * Both scope hooks do nothing, since the class holds no state to set up or release.
   */
  override fun onEnterScope(scope: MortarScope) {
  }

  override fun onExitScope() {
  }

  private fun generateOfflineCardPayment(
    localPaymentId: String,
    status: Payment.OfflineStatus = Payment.OfflineStatus.QUEUED,
    locationId: String = LOCATION_ID,
    createdAt: Date = Date(),
    sourceType: Payment.SourceType = Payment.SourceType.CARD
  ): Payment.OfflinePayment {
    // Every generated payment carries the same fixed amounts, ids and card. Only the local id,
    // status, location, source type and timestamps vary with the arguments.
    return Payment.OfflinePayment.Builder(
        localPaymentId,
        Money(amount = 420, currencyCode = CurrencyCode.USD),
        status,
        "location_id",
        sourceType
    )
        .id("id")
        .createdAt(createdAt)
        .updatedAt(Date())
        .tipMoney(Money(amount = 17, currencyCode = CurrencyCode.USD))
        .appFeeMoney(Money(amount = 1, currencyCode = CurrencyCode.USD))
        .locationId(locationId)
        .orderId("order_id")
        .referenceId("reference_id")
        .cardDetails(
            CardPaymentDetails.OfflineCardPaymentDetails(
                card = Card.Builder(
                    brand = Card.Brand.VISA,
                    lastFourDigits = "1234"
                )
                    .coBrand(Card.CoBrand.NONE)
                    .expirationMonth(12)
                    .expirationYear(2024)
                    .cardholderName("Joe Joe")
                    .build(),
                entryMethod = CardPaymentDetails.EntryMethod.CONTACTLESS
            )
        )
        .build()
  }

  private fun generateOfflineStorageInput(
    offlinePayment: Payment.OfflinePayment,
    idempotencyKey: String,
    encryptedPaymentPayload: StoreAndForwardV2Payment = ENCRYPTED_PAYMENT_PAYLOAD,
    applicationId: String = APPLICATION_ID
  ): OfflineStorage.OfflineStorageInput {
    return OfflineStorage.OfflineStorageInput(
        offlinePayment = offlinePayment,
        idempotencyKey = idempotencyKey,
        encryptedPaymentPayload = encryptedPaymentPayload,
        applicationId = applicationId
    )
  }

  companion object {
    private const val APPLICATION_ID = "applicationId"
    private const val LOCATION_ID = "locationId"
    /**
     * Built once and shared by every input that does not supply its own payload.
     */
    private val ENCRYPTED_PAYMENT_PAYLOAD = StoreAndForwardV2Payment.Builder().build()
  }
}
