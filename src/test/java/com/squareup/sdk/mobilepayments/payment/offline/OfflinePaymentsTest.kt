/*
 * Wires offline store and forward from its implementations: a SQLite-backed database and storage,
 * the upload coordinator, the offline payment creator, the payload encrypter, the store-offline
 * workflow and the app-facing offline queue. Its health monitor is fed by an internet-state
 * subject and a Retrofit QueuebertService pointed at SquareServer. A payment goes from an engine
 * payload through the creator to an OfflinePayment, and through the encrypter to a sealed
 * StoreAndForwardV2Payment. It is stored as QUEUED and, once the monitor sees both the internet
 * and QueueBert available, goes through the coordinator to the server until it is PROCESSED.
 * start() registers storage, monitor, coordinator and queue in the Mortar scope; until it runs,
 * the tests read the stored total as unknown. Much of the work runs on Dispatchers.IO, so the
 * tests poll with await and ask.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.analytics.Analytics
import com.google.gson.JsonParser
import com.squareup.gson.GsonModule
import com.squareup.http.SquareHeaders
import com.squareup.payment.OfflineModeMonitor
import com.squareup.payment.offline.RealQueueBertPublicKeyManager
import com.squareup.payment.offline.RealQueuebertPaymentEncrypter
import com.squareup.protos.common.Header
import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo.MerchantKey
import com.squareup.sdk.mobilepayments.authorization.RealMerchantAuthCodeManager
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties.CreatePaymentProperties
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.EncryptionErrorReason
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.EncryptionFailed
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason.UserCanceledAfterFatalError
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Finished
import com.squareup.sdk.mobilepayments.payment.offline.PayloadEncrypter.EncryptionResult
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.analytics.StoreAndForwardAnalytics
import com.squareup.settings.QueueBertStoreAndForwardKey
import com.squareup.settings.QueuebertStoreAndForwardUserCredential
import com.squareup.settings.StoreAndForwardKeyProvider
import com.squareup.thread.executor.MainThread
import com.squareup.workflow1.renderWorkflowIn
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeout
import okio.ByteString.Companion.toByteString
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.connectivity.InternetState
import com.squareup.eventstream.v1.EventStreamEvent
import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus
import android.os.Looper
import com.squareup.sdk.mobilepayments.core.Callback
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.TotalStoredAmountOfflineLimitExceeded
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.TotalStoredAmountOfflineUnknown
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.OfflineReason.TransactionAmountOfflineLimitExceeded
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility.Eligible
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentEligibilityChecker.PaymentEligibility.Ineligible
import com.squareup.sdk.mobilepayments.payment.manager.RealOfflinePaymentQueue_Factory
import com.squareup.sdk.mobilepayments.payment.OfflinePaymentQueue.OfflinePaymentQueueErrorCode
import com.squareup.sdk.mobilepayments.shared.android.MainThreadMessagePoster
import org.robolectric.Shadows.shadowOf
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.Payment.OfflineStatus
import com.squareup.sdk.mobilepayments.payment.offline.NetworkAndSystemHealthMonitor.ConnectivityState
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.Cause
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageInput
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageError
import com.squareup.sdk.mobilepayments.payment.offline.OfflineStorage.OfflineStorageResult.StorageSuccess
import com.squareup.sdk.mobilepayments.services.payment.PaymentHealthStatusService
import com.squareup.sdk.mobilepayments.services.queuebert.CreateQueuebertRequestFactory_Factory
import com.squareup.sdk.mobilepayments.services.queuebert.QueuebertService
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.server.StandardResponseCallAdapterFactory
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.CompletePaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.CreatePaymentPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.EmvPayload.ContactlessPayload
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.PaymentPayload.EmvPayload.DipPayload
import com.squareup.util.Clock
import com.squareup.util.Unique
import java.util.TimeZone
import org.junit.Assert.assertThrows
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mortar.MortarScope
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.wire.WireConverterFactory
import squareserver.SquareServer
import squareserver.jweContent

/**
 * Offline store and forward: payments stored in offline_payments.db while the network is down,
 * uploaded to QueueBert (the server stand-in) by the upload coordinator once the health monitor
 * sees Square again, and followed until processed.
 */
@RunWith(RobolectricTestRunner::class)
class OfflinePaymentsTest {
  /**
   * Serves the QueueBert calls. Tests read what it enqueued and the payment ids it gave, and
   * switch its availability.
   */
  private val server = SquareServer()
  /**
   * Analytics are logged from worker threads while the test thread reads, and a copy-on-write list
   * keeps iteration consistent across threads.
   */
  private val events = CopyOnWriteArrayList<EventStreamEvent>()
  private val analytics = MobilePaymentsSdkAnalytics(object : Analytics {
    override fun logEvent(event: EventStreamEvent) {
      events += event
    }
  })
  /**
   * Starts disconnected, so stored payments stay on the device until a test pushes CONNECTED.
   */
  private val internet = BehaviorSubject.createDefault(InternetState.NOT_CONNECTED)
  /**
   * Mortar calls onExitScope on each registered service when this scope is destroyed in tearDown.
   */
  private val scope = MortarScope.buildRootScope().build("offline-test")

  /**
   * The database lives in SQLite on the Robolectric application.
   */
  private val database = RealOfflinePaymentsDatabase_Factory.newInstance(
    OfflinePaymentsSqliteDriver_Factory.newInstance(RuntimeEnvironment.getApplication())
  )
  private val loggedIn = object : MobilePaymentsSdkLoggedInStatusProvider {
    override fun loggedInStatus(): Observable<LoggedInStatus> =
      Observable.just(LoggedInStatus.LoggedIn(LOCATION, "Back seat"))
  }
  /**
   * Stores for the location the logged-in provider reports, LOCATION, and logs to the shared
   * analytics.
   */
  private val storage = RealOfflineStorage_Factory.newInstance(
    database, "2024-01-18", 42, loggedIn, Dispatchers.IO, DateTimeFormat(), analytics
  )
  /**
   * Wire protos go over Retrofit to the local server's URL; the monitor and the coordinator share
   * this one service.
   */
  private val queuebert: QueuebertService = Retrofit.Builder()
    .baseUrl(server.url)
    .addConverterFactory(WireConverterFactory.create())
    .addCallAdapterFactory(StandardResponseCallAdapterFactory())
    .build()
    .create(QueuebertService::class.java)
  /**
   * The payment health service always answers true, so of the two services only QueueBert's,
   * switched through the server, varies in these tests.
   */
  private val monitor = RealNetworkAndSystemHealthMonitor_Factory.newInstance(
    object : ConnectivityMonitor {
      override fun internetState(): Observable<InternetState> = internet
    },
    Dispatchers.IO,
    queuebert,
    PaymentHealthStatusService { true },
    analytics
  )
  /**
   * Uploads what storage holds for LOCATION; the tests expect the server to receive APPLICATION_ID
   * with each upload.
   */
  private val coordinator = RealUploadCoordinator_Factory.newInstance(
    storage,
    monitor,
    queuebert,
    object : MerchantLocationProvider {
      override fun merchantLocationId() = LOCATION
    },
    CreateQueuebertRequestFactory_Factory.newInstance(),
    Dispatchers.IO,
    APPLICATION_ID,
    DateTimeFormat(),
    analytics
  )

  private val clock = object : Clock {
    override fun getCurrentTimeMillis() = System.currentTimeMillis()
    override fun getTimeZone(): TimeZone = TimeZone.getDefault()
  }
  /**
   * Fresh local ids come from Unique, and times from the real clock.
   */
  private val creator = RealOfflinePaymentCreator_Factory.newInstance(Unique(), clock)

  // What the logged-in account gives the offline payments' encrypter.
  private var accessToken = "EAAA-token"
  /**
   * The encrypter's lambdas read these vars on each call, so a test can null one to make the next
   * sealing fail for that reason.
   */
  private var credential: QueuebertStoreAndForwardUserCredential? = QueuebertStoreAndForwardUserCredential(1, "signed-user")
  /**
   * Its key is decoded from Base64 again when the test recomputes the merchant signature.
   */
  private var merchantKey: MerchantKey? = MerchantKey(7, "2024-01-18T00:00:00Z", "c2VjcmV0LWtleQ==")
  /**
   * Wraps CERTIFICATE under key id "k1", the same id the encrypter's last lambda returns.
   */
  private var queuebertKey: QueueBertStoreAndForwardKey? =
    QueueBertStoreAndForwardKey("k1", "2099-01-01T00:00:00.000Z", CERTIFICATE)
  private val encrypter = RealPayloadEncrypter(
    RealPaymentPayloadToRequestConverter({ accessToken }, { credential }, object : SquareHeaders {
      override fun createMutableHeaderList() = mutableListOf(Header.Builder().name("User-Agent").value("backseat").build())
    }),
    RealMerchantAuthCodeManager(analytics) { merchantKey },
    RealQueuebertPaymentEncrypter(
      RealQueueBertPublicKeyManager(
        object : StoreAndForwardKeyProvider {
          override fun provideStoreAndForwardKey() = queuebertKey
          override fun provideStoreAndForwardBillKey() = null
        },
        StoreAndForwardAnalytics(analytics),
        object : MainThread {
          // Runs posted commands inline on the caller's thread and drops delayed ones.
          override fun execute(command: Runnable) = command.run()
          override fun executeDelayed(runnable: Runnable, delayMs: Long) = Unit
          override fun cancel(runnable: Runnable) = Unit
        },
        { object : OfflineModeMonitor { override fun checkEncryptor() = Unit } },
        clock
      )
    ),
    { "k1" }
  )
  /**
   * Money on its screens is shown as "$" followed by the raw amount, so 1200 becomes "$1200".
   */
  private val storeWorkflow = RealStorePaymentOfflineWorkflow(
    storage,
    OfflineUiHelper({ money -> "$" + money!!.amount }, Locale.US),
    encrypter,
    creator,
    LOCATION,
    analytics,
    "M-merchant"
  )
  /**
   * The workflow renders in this scope on Default; tearDown cancels it.
   */
  private val ui = CoroutineScope(Dispatchers.Default + Job())

  /**
   * Setting this to null makes the queue's location provider report no location.
   */
  private var locationId: String? = LOCATION
  /**
   * Answers through MainThreadMessagePoster, so its callbacks wait on the main looper until ask
   * idles it.
   */
  private val queue = RealOfflinePaymentQueue_Factory.newInstance(
    analytics,
    MainThreadMessagePoster(),
    RuntimeEnvironment.getApplication().resources,
    object : MerchantLocationProvider {
      override fun merchantLocationId() = locationId
    },
    coordinator
  )

  @After fun tearDown() {
    // The UI scope and the Mortar scope stop first, then the server closes.
    ui.cancel()
    scope.destroy()
    server.close()
  }

  /**
   * The tests rely on this registration to start the services. Before it, storage answers the
   * stored total with NotFound and eligibility with an unknown total.
   */
  private fun start() {
    scope.register(storage)
    scope.register(monitor)
    scope.register(coordinator)
    scope.register(queue)
  }

  /** What the app's offline queue gives its callback (on the UI thread). */
  private fun <V> ask(
    call: (Callback<Result<V, OfflinePaymentQueueErrorCode>>) -> Unit
  ): Result<V, OfflinePaymentQueueErrorCode> {
    // The callback sets answer. The loop idles the main looper every 20 ms and fails after 20
    // seconds without an answer.
    var answer: Result<V, OfflinePaymentQueueErrorCode>? = null
    call(Callback { answer = it })
    val deadline = System.currentTimeMillis() + 20_000
    while (answer == null) {
      shadowOf(Looper.getMainLooper()).idle()
      check(System.currentTimeMillis() < deadline) { "no answer" }
      Thread.sleep(20)
    }
    return answer!!
  }

  @Test fun paymentStoredWhileOfflineIsUploadedByTheQueueOnceOnline() = runBlocking {
    start()
    val payment = cardPayment(total = 1_500)
    // Stored while the internet subject still reports disconnected.
    assertEquals(StorageSuccess(Unit), storage.storePayment(input(payment)))

    // Offline: the payment waits in the store and counts toward the stored total.
    assertEquals(1_500L, await { (storage.getCurrentLocationStoredAmount() as? StorageSuccess)?.parameters?.amount?.takeIf { it == 1_500L } })
    // OFFLINE because the internet subject is still NOT_CONNECTED.
    assertEquals(ConnectivityState.OFFLINE, monitor.connectivityState.value)
    assertEquals(OfflineStatus.QUEUED, storedPayments().single().status)
    assertTrue(server.queueBert.enqueued.isEmpty())
    // The app sees it through the offline payment queue.
    assertEquals(listOf(payment.localId), ask(queue::getPayments).value()!!.map { it.localId })
    // The same 1500 cents, returned as Money in USD.
    assertEquals(Money(1_500, CurrencyCode.USD), ask(queue::getTotalStoredPaymentAmount).value())

    // Back online: the coordinator enqueues it with QueueBert, then learns the payment made of it.
    internet.onNext(InternetState.CONNECTED)
    // Waits for the one stored payment to turn PROCESSED after the CONNECTED push above.
    val processed = await { storedPayments().singleOrNull()?.takeIf { it.status == OfflineStatus.PROCESSED } }
    // getValue throws if nothing was enqueued under the payment's local id.
    val taken = server.queueBert.enqueued.getValue(payment.localId)
    // The idempotency key that input() stored, "key-" and the local id, reaches the server.
    assertEquals("key-${payment.localId}", taken.idempotency_key)
    assertEquals(APPLICATION_ID, taken.application_id)
    // The stored payment takes the id the server assigned to its local id.
    assertEquals(server.queueBert.paymentIds[payment.localId], processed.id)
    assertNotNull(processed.uploadedAt)
    // Uploaded: its payload is gone and it no longer counts toward the stored total.
    val output = (storage.getPayments(OfflineStatus.PROCESSED, true, LOCATION, 10) as StorageSuccess).parameters
    assertNull(output.single().encryptedPaymentPayload)
    // Once uploaded, the payment no longer adds to the stored total, which falls from 1500 to 0.
    assertEquals(0L, await { (storage.getCurrentLocationStoredAmount() as? StorageSuccess)?.parameters?.amount?.takeIf { it == 0L } })
    assertTrue(events.any { it is OfflinePaymentEvent.PaymentBatchUploadSuccess })
  }

  @Test fun queueKeepsWhatQueueBertRefusesOrCannotTake() = runBlocking {
    // Unavailable before start, so the first health check already fails.
    server.queueBert.available = false
    internet.onNext(InternetState.CONNECTED)
    start()
    val unsealed = cardPayment(total = 700)
    val sealed = cardPayment(total = 300)
    // An empty StoreAndForwardV2Payment carries no encrypted payload.
    storage.storePayment(input(unsealed, StoreAndForwardV2Payment.Builder().build()))
    storage.storePayment(input(sealed))

    // QueueBert down: nothing leaves the device.
    await { monitor.connectivityState.value.takeIf { it == ConnectivityState.ONLINE } }
    // The internet is ONLINE while QueueBert is OFFLINE, and nothing is uploaded.
    assertEquals(ConnectivityState.OFFLINE, monitor.queuebertState.value)
    assertTrue(storedPayments().all { it.status == OfflineStatus.QUEUED })

    // QueueBert back: the sealed payment goes, the one without an encrypted payload is refused
    // and stays on the device, still counted.
    server.queueBert.available = true
    // Asks for a health check now instead of waiting for the next one.
    monitor.forceSquareHealthCheck()
    await { storedPayments().find { it.localId == sealed.localId }?.takeIf { it.status == OfflineStatus.PROCESSED } }
    val refused = storedPayments().single { it.localId == unsealed.localId }
    assertEquals(OfflineStatus.FAILED_TO_UPLOAD, refused.status)
    assertNull(refused.uploadedAt)
    // 700 + 300 were stored. After the 300 leaves, only the refused 700 counts.
    assertEquals(700L, await { (storage.getCurrentLocationStoredAmount() as? StorageSuccess)?.parameters?.amount?.takeIf { it == 700L } })
    assertTrue(events.any { it is OfflinePaymentEvent.PaymentBatchUploadFailure })
  }

  @Test fun storageRefusesEmptyOrInvalidUpdatesAndDropsOtherApplicationsPayments() = runBlocking {
    val mine = cardPayment(total = 100)
    val theirs = cardPayment(total = 200)
    storage.storePayment(input(mine))
    // Stored under another application id; the tests expect the coordinator to drop it once
    // started.
    storage.storePayment(input(theirs).copy(applicationId = "another-app"))

    val empty = storage.updatePayments(emptyList())
    // An empty update list fails as UpdatingFailed.
    assertEquals(Cause.UpdatingFailed, (empty as StorageError).cause)
    // An update naming only a local id changes nothing and fails the same way, leaving the payment
    // QUEUED.
    val nothingToChange = storage.updatePayments(listOf(LocalPaymentUpdate(mine.localId)))
    assertEquals(Cause.UpdatingFailed, (nothingToChange as StorageError).cause)
    assertEquals(OfflineStatus.QUEUED, storedPayments().first { it.localId == mine.localId }.status)

    // Before the first reading of the store, the stored total is unknown.
    assertEquals(Cause.NotFound, (storage.getCurrentLocationStoredAmount() as StorageError).cause)
    // Without an authorized location the app's queue answers NOT_AUTHORIZED.
    start()
    // With no location, both queue calls answer NOT_AUTHORIZED; the location is restored right
    // after.
    locationId = null
    assertEquals(OfflinePaymentQueueErrorCode.NOT_AUTHORIZED, ask(queue::getPayments).errorCode())
    assertEquals(OfflinePaymentQueueErrorCode.NOT_AUTHORIZED, ask(queue::getTotalStoredPaymentAmount).errorCode())
    locationId = LOCATION

    // The coordinator starts by dropping what another application stored.
    await { storedPayments().takeIf { it.size == 1 } }
    assertEquals(mine.localId, storedPayments().single().localId)
  }

  @Test fun eligibilityFollowsTheLimitsAndTheStoredTotal() = runBlocking {
    // One payment may be at most 1000, and the stored total at most 2000.
    val limits = object : NumericFeatures {
      override fun latest(feature: NumericFeatures.NumericFeature): Long = when (feature) {
        NumericFeatures.NumericFeature.OFFLINE_PAYMENT_AMOUNT_LIMIT -> 1_000
        NumericFeatures.NumericFeature.OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT -> 2_000
      }
    }
    val checker = RealOfflinePaymentEligibilityChecker_Factory.newInstance(storage, limits)

    // Above the one-payment limit it is refused before the store is read; with the store's total
    // not read yet, nothing is taken offline.
    assertEquals(Ineligible(TransactionAmountOfflineLimitExceeded), checker.isEligible(1_001))
    // 100 is under both limits, but with the stored total unread the payment is refused.
    assertEquals(Ineligible(TotalStoredAmountOfflineUnknown), checker.isEligible(100))

    start()
    // Read with nothing stored yet, the first payment may go offline.
    await { checker.isEligible(100).takeIf { it == Eligible } }
    storage.storePayment(input(cardPayment(total = 1_000)))
    storage.storePayment(input(cardPayment(total = 500)))
    // Waits until both stored payments count: 1000 + 500 = 1500.
    await { (storage.getCurrentLocationStoredAmount() as? StorageSuccess)?.parameters?.takeIf { it.amount == 1_500L } }
    // The stored total may reach the limit, not pass it.
    assertEquals(Eligible, checker.isEligible(500))
    assertEquals(Ineligible(TotalStoredAmountOfflineLimitExceeded), checker.isEligible(501))

    // Once uploaded, stored payments no longer count.
    internet.onNext(InternetState.CONNECTED)
    await { (storage.getCurrentLocationStoredAmount() as? StorageSuccess)?.parameters?.takeIf { it.amount == 0L } }
    // After upload the stored total is 0, and 1000 is exactly the one-payment limit, so it is
    // accepted.
    assertEquals(Eligible, checker.isEligible(1_000))
  }

  @Test fun enginePayloadsBecomeQueuedOfflinePaymentsOfTheirSource() {
    // Cash: the change is what the buyer gave above the amount.
    val cash = creator.createOfflinePayment(
      CreatePaymentPayload(
        CreatePaymentRequest(
          amount_money = protoMoney(1_500),
          tip_money = protoMoney(200),
          location_id = LOCATION,
          cash_details = com.squareup.protos.connect.v2.CashPaymentDetails(buyer_supplied_money = protoMoney(2_000))
        ),
        InputMethod.CASH,
        null
      )
    )
    assertEquals(OfflineStatus.QUEUED, cash.status)
    assertEquals(Payment.SourceType.CASH, cash.sourceType)
    // Change is the 2000 supplied minus the 1500 amount, which is 500. The 200 tip does not enter
    // it.
    assertEquals(Money(500, CurrencyCode.USD), cash.cashDetails!!.changeBackMoney)
    assertEquals(Money(200, CurrencyCode.USD), cash.tipMoney)
    // A cash payment made offline has no server id.
    assertNull(cash.id)

    // A completed dip keeps the payment id the server gave it; its card was read by chip.
    val card = Card.Builder(brand = Card.Brand.VISA, lastFourDigits = "4242").build()
    val dip = creator.createOfflinePayment(
      DipPayload.Completed(
        CreatePaymentRequest(amount_money = protoMoney(900), location_id = LOCATION),
        card,
        CompletePaymentRequest(payment_id = "server-9")
      )
    )
    assertEquals("server-9", dip.id)
    // The card was read by chip, so the entry method is EMV.
    assertEquals(CardPaymentDetails.EntryMethod.EMV, dip.cardDetails!!.entryMethod)
    assertEquals(Payment.SourceType.CARD, dip.sourceType)

    // What can't be stored offline is refused.
    assertThrows(IllegalStateException::class.java) {
      // A completion payload alone cannot be stored offline and throws IllegalStateException.
      creator.createOfflinePayment(CompletePaymentPayload(CompletePaymentRequest(payment_id = "p")))
    }
    assertThrows(IllegalArgumentException::class.java) {
      // A create request without location_id throws IllegalArgumentException.
      creator.createOfflinePayment(CreatePaymentPayload(CreatePaymentRequest(amount_money = protoMoney(1)), InputMethod.CASH, null))
    }
    assertThrows(IllegalStateException::class.java) {
      // A keyed create payload throws IllegalStateException.
      creator.createOfflinePayment(
        CreatePaymentPayload(CreatePaymentRequest(amount_money = protoMoney(1), location_id = LOCATION), InputMethod.MANUAL_ENTRY, null)
      )
    }
  }

  @Test fun aPaymentTakenOfflineIsSealedStoredShownAndLaterUploaded() = runBlocking {
    start()
    val output = CompletableDeferred<PaymentEngineOutput>()
    // Props come through a MutableStateFlow, and the workflow's output completes the deferred.
    val screens = renderWorkflowIn(storeWorkflow, ui, MutableStateFlow(storeProps(tap(1_200)))) { output.complete(it) }
    // While it is sealed and stored the buyer sees it being authorized, with the card.
    assertEquals(Glyph.LOADING, (screens.value.rendering as StatusScreen).glyph)

    // Stored: the success is shown, then the stored payment is the payment's result.
    val payment = (withTimeout(20_000) { output.await() } as Finished).payment as Payment.OfflinePayment
    // The approval is on screen by the time the result arrives.
    assertEquals(Glyph.APPROVED, (screens.value.rendering as StatusScreen).glyph)
    val stored = (storage.getPayments(OfflineStatus.QUEUED, true, LOCATION, 10) as StorageSuccess).parameters.single()
    assertEquals(payment.localId, stored.payment.localId)
    // The idempotency key comes from the payment's props and request, "key-offline".
    assertEquals("key-offline", stored.idempotencyKey)
    assertEquals(APPLICATION_ID, stored.applicationId)

    // What QueueBert opens: the create call with the seller's token, signed by the merchant key.
    val sealed = JsonParser.parseString(decrypt(stored.encryptedPaymentPayload!!)).asJsonObject
    // The sealed JSON holds the request, its merchant auth code and the merchant token.
    val request = sealed.getAsJsonObject("request")
    val call = request.getAsJsonArray("calls").single().asJsonObject
    assertEquals("/v2/payments", call["path"].asString)
    assertEquals(1_200, call.getAsJsonObject("body").getAsJsonObject("amount_money")["amount"].asInt)
    // One header carries the access token as a bearer token.
    assertTrue(request.getAsJsonArray("headers").any { it.asJsonObject["value"].asString == "Bearer EAAA-token" })
    assertEquals("signed-user", request.getAsJsonObject("storeAndForwardUserCredential")["signed_logged_in_user"].asString)
    // HMAC-SHA256 over the request, re-serialised with the Wire Gson and keyed with the decoded
    // merchant key, then Base64 encoded. It matches only if the request's JSON comes out byte for
    // byte the same.
    val signature = GsonModule.provideWireGson().toJson(request).toByteArray().toByteString()
      .hmacSha256(Base64.getDecoder().decode(merchantKey!!.key).toByteString()).base64()
    assertEquals(signature, sealed.getAsJsonObject("merchantAuthCode")["code"].asString)
    assertEquals("M-merchant", sealed["merchantToken"].asString)

    // Back online, it is uploaded sealed as it was stored.
    internet.onNext(InternetState.CONNECTED)
    await { storedPayments().single().takeIf { it.status == OfflineStatus.PROCESSED } }
    // The stored payload is uploaded as it was stored, with the key id "k1" the encrypter gave it.
    assertEquals("k1", server.queueBert.enqueued.getValue(payment.localId).payment!!.bletchley_key_id)
  }

  @Test fun whatCannotBeSealedIsNotStoredAndTheSellerCancelsItsFailure() = runBlocking {
    accessToken = ""
    val output = CompletableDeferred<PaymentEngineOutput>()
    val screens = renderWorkflowIn(storeWorkflow, ui, MutableStateFlow(storeProps(tap(500)))) { output.complete(it) }
    // Waits for the error screen that a failed sealing shows.
    val failure = await { (screens.value.rendering as StatusScreen).takeIf { it.glyph == Glyph.ERROR } }
    failure.cancel!!.onCancel()
    val reason = EncryptionFailed(EncryptionErrorReason.MissingAccessToken)
    // The seller's cancel after the failure ends the payment as UserCanceledAfterFatalError
    // carrying the encryption failure, in offline mode.
    assertEquals(Canceled(UserCanceledAfterFatalError(reason), offlineMode = true), withTimeout(5_000) { output.await() })
    // A payment that could not be sealed is never stored.
    assertTrue(storedPayments().isEmpty())
    accessToken = "EAAA-token"

    // Each part the sealed payment needs, missing, is named.
    fun failureOf(payload: PaymentEngineOutput.Result.PaymentPayload = tap(500)) =
      (encrypter.encrypt(payload, LOCATION, "M-merchant") as EncryptionResult.Failed).reason
    // A completion payload is not valid input for sealing.
    assertEquals(EncryptionErrorReason.InvalidInput, failureOf(CompletePaymentPayload(CompletePaymentRequest(payment_id = "p"))))
    // Each part is removed and restored in turn, so only one is missing for each call.
    credential = null
    assertEquals(EncryptionErrorReason.MissingCreatorCredential, failureOf())
    credential = QueuebertStoreAndForwardUserCredential(1, "signed-user")
    merchantKey = null
    assertEquals(EncryptionErrorReason.MissingMerchantAuthCode, failureOf())
    merchantKey = MerchantKey(7, "2024-01-18T00:00:00Z", "c2VjcmV0LWtleQ==")
    queuebertKey = null
    assertEquals(EncryptionErrorReason.MissingEncryptionToken, failureOf())
  }

  /**
   * A 1200 USD payment with processOffline true, plus the given payload and the application id.
   */
  private fun storeProps(payload: PaymentEngineOutput.Result.PaymentPayload) = StorePaymentOfflineWorkflow.Props(
    CreatePaymentProperties(
      PaymentParameters.Builder(Money(1_200, CurrencyCode.USD), "key-offline").build(),
      processOffline = true,
      attribution = PaymentAttribution(),
      buyerLocale = Locale.US
    ),
    payload,
    APPLICATION_ID
  )

  /** A card tapped while offline, as the engine hands it over. */
  private fun tap(total: Long) = ContactlessPayload(
    CreatePaymentRequest(idempotency_key = "key-offline", amount_money = protoMoney(total), location_id = LOCATION),
    Card.Builder(brand = Card.Brand.VISA, lastFourDigits = "4242").build()
  )

  /** What a sealed payment (a JWE: RSA-OAEP-256, A256GCM) holds, read with QueueBert's private key. */
  private fun decrypt(payment: StoreAndForwardV2Payment): String = jweContent(
    payment.encrypted_payload!!.utf8(),
    KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
  )

  /**
   * Fails the cast if storage answers with an error.
   */
  private suspend fun storedPayments(): List<Payment.OfflinePayment> =
    (storage.getAllPayments(LOCATION) as StorageSuccess).parameters

  /** A tapped card's payment as the engine hands it over, made an offline payment by the creator. */
  private fun cardPayment(total: Long): Payment.OfflinePayment = creator.createOfflinePayment(
    ContactlessPayload(
      CreatePaymentRequest(amount_money = protoMoney(total), location_id = LOCATION),
      Card.Builder(brand = Card.Brand.VISA, lastFourDigits = "1111").build()
    )
  )

  /**
   * Wire's money type for engine requests, in USD.
   */
  private fun protoMoney(amount: Long) =
    com.squareup.protos.connect.v2.common.Money(amount = amount, currency = Currency.USD)

  /**
   * By default the payload's bytes are "sealed:" and the local id, under key id "sf-key-1". The
   * idempotency key is "key-" and the local id.
   */
  private fun input(
    payment: Payment.OfflinePayment,
    payload: StoreAndForwardV2Payment = StoreAndForwardV2Payment(
      bletchley_key_id = "sf-key-1",
      encrypted_payload = "sealed:${payment.localId}".encodeUtf8()
    )
  ) = OfflineStorageInput(payment, "key-${payment.localId}", payload, APPLICATION_ID)

  /**
   * Polls block every 50 ms until it returns non-null, and fails after 20 seconds. The sleep
   * blocks the calling thread, so whatever it waits for must run on another thread.
   */
  private suspend fun <T : Any> await(block: suspend () -> T?): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
      block()?.let { return it }
      check(System.currentTimeMillis() < deadline) { "timed out" }
      Thread.sleep(50)
    }
  }

  private companion object {
    /**
     * The one merchant location used for storage, creation and uploads.
     */
    const val LOCATION = "L-offline"
    const val APPLICATION_ID = "sq0idp-backseat"

    /** QueueBert's key: a self-signed RSA certificate ("CN=queuebert") and its private key (PKCS#8). */
    const val CERTIFICATE = "MIICBjCCAW+gAwIBAgIULf+G1rDvbV4v3Tmf+GmFrO9+K20wDQYJKoZIhvcNAQELBQAwFDESMBAGA1UEAwwJcXVldWViZXJ0MCAXDTI2MTIxNjA5MDk0MloYDzIxMjYxMTIyMDkwOTQyWjAUMRIwEAYDVQQDDAlxdWV1ZWJlcnQwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALFSOcW5fDR/Dsad9piDHJJfTaxziCIS7ROfND8qiYIQiO0Rh1EoGNGTToUpnNHtjSxGGM7D3Mv1atLLvDX6SqktOX+gDJVXi7GsViLrvhPF6Q7O9HqJvT+e18IqOpLxGXzFe6Mxz0f0fC/APGONmrzOJzRrbwp0PgcA7RhY7chdAgMBAAGjUzBRMB0GA1UdDgQWBBQLOgePJpOffN1gE6e27NiMX5dP6DAfBgNVHSMEGDAWgBQLOgePJpOffN1gE6e27NiMX5dP6DAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBCwUAA4GBAISdVVSG0DSyxogYTCplGiFhyb8LqBdQOTDQLwVJLroBn/rDXkMeZ2HFWYti2Q5rrWAxjrMVedh84Q1/cAsbPnogmjsd7YIDNwWqmdFsgoK0RDtrvisIM7OeWTcy3e7Lgq/XRMQWumOFNzfe+N+NvFFy5NCg3YHB2hriK43P7CWL"
    /**
     * Read only by decrypt, as PKCS#8 bytes after Base64 decoding. It must pair with CERTIFICATE's
     * public key for sealed payloads to open.
     */
    const val PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgOXWpBNFQYSTvJ1nEN/Axxd8poTFLOcNrgjnOFD7KTzMD3wiXGEtV3Bs2DkJRSTVjHpzKDqlSqBVW1R4Wz2mqWXaNT2AmaxCW+qIOEYm9VyLqGrydSJ9W4L8QmGaL+m46SjNkOuZNnUu4Iyr7s3jZ/XJQIYpswNTtGdfij2AifZ8JpG3mszGjCPYIIKkWUMg3iSdD5anUbZj2um3jsObrq9V0huU5Q5OBQPCAtnnDlHR+1QmmQsfTQLVgweydmozLrveevXetW7jIUU3d3ELjAhRgcpBTuKoGsRc0FcErUxspCgLH3VecRaTE5P+KHjAKFh9fUIsEo+2cyQyMLvgZhIWySyOrNgxfkCg94C8nMINLLl5HO5cOqyqvb2ljZbzGhCo581sJZTPPQ0Y4gHVHQ84RHA/AeD5Rx5hlT4YnALH8KxFAe+1Vkk0A4hUp5lNWbGFkNLa9RtirhgP3FFDBxLfGm7Y1wqjwkUYZB4GHdIkqVk0QfK+DXzuzetqDPXdhpo6Sr6iHnR6Ne3hqLhKrAW1jp0gZRKIWXq2GcAjjLgpDTSbBABK9k2PROzZfF9mqzyKINUlok22agwNmulJQwuDZ776LGJpKf3wwvrbcOJirclZ2QdqHVEH6BKGRo2t/YizMrCle+4mZ7Ge+vlUxRVLTypVojdBRU4GTVN27bWcEE80T+Nftlihmhr7UGd+GdDjac41jcdoOCKCG0hgYJeinF321wn6+viAyGTNZAXSh2AUXoGeyI+2GRB6yf5bIEi+nZc1iRZy7L7TerhPKyuXr3C2yiTqtdpkIm="
  }
}
