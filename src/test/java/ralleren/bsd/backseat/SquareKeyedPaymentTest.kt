package ralleren.bsd.backseat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.squareup.cardreader.lcr.StandInCardreader
import com.squareup.sdk.mobilepayments.MobilePaymentsSdk
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentErrorCode
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import com.squareup.sdk.mobilepayments.payment.ProcessingMode
import com.squareup.sdk.mobilepayments.payment.PromptMode
import com.squareup.sdk.mobilepayments.payment.PromptParameters
import com.squareup.sdk.mobilepayments.builder.R as SdkR
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkCardEntryActivity
import com.squareup.sdk.mobilepayments.payment.manager.MobilePaymentsSdkPaymentActivity
import dim.FrontSeatDisplay
import java.util.Locale
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkCapabilities
import ralleren.bsd.backseat.activities.MainActivity
import ralleren.bsd.backseat.common.StaticDeclarations
import squareserver.SquareServer

/**
 * The app's card payment through the payment SDK with the card typed in or inserted in the stand-in reader: the
 * payment screen's credit option starts SquareSdk.performPaymentViaSquare, the SDK's payment screen offers keyed entry
 * and takes the reader's card, the card goes to the Square server stand-in, and the app records the result; and
 * a reader payment taken offline through the same component.
 */
@RunWith(RobolectricTestRunner::class)
class SquareKeyedPaymentTest {
  private val app = RuntimeEnvironment.getApplication()
  private lateinit var server: SquareServer
  private var dim: FrontSeatDisplay? = null

  @Before fun startTheSdkAgainstTheServer() {
    server = SquareSdkTest.squareServer()
  }

  @After fun stop() {
    standInReader().paymentCard = null
    dim?.close()
    StaticDeclarations.SDSwiperType = "Ingenico"
    StaticDeclarations.IS_SWIPER_READY = false
    AppStartTest.stop()
    server.close()
    System.clearProperty("mpsdk.server.url")
  }

  /**
   * Starts the app with the SDK authorized and the Square reader chosen, sends a trip of $10.00 with a $2.00 tip from
   * the front seat and picks credit on the payment screen; returns the SDK's payment screen.
   */
  private fun payByCard(confirmationNumber: String, reader: Boolean = false): Activity {
    authorize(reader)
    StaticDeclarations.PAID_AMOUNT = 0.0
    dim!!.sendTrip(
      JSONObject().put("confirmationNumber", confirmationNumber).put("fare", 10.0).put("extras", 0.0).put("tip", 2.0).put("meterStatus", 2)
    )
    val main = MainActivity.getInstance()
    assertTrue(AppStartTest.idleUntil({ main.tripPaymentFragment.isResumed }, 5000))
    main.tripPaymentFragment.view!!.findViewById<View>(R.id.llCreditCardLayout).performClick()
    return paymentScreen()
  }

  /** Starts the app with the SDK authorized and the Square reader chosen (and, with [reader], ready). */
  private fun authorize(reader: Boolean) {
    // As the install grants what the manifest asks for.
    shadowOf(app).grantPermissions(
      Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.HIDE_OVERLAY_WINDOWS
    )
    dim = FrontSeatLinkTest.linkedFrontSeat()
    SquareSdk.initialize(app)
    SquareSdk.bearerCode = "BEARER"
    SquareSdk.locationCode = "L1"
    Backseat.squareSdk.performSquareAuthorization()
    assertTrue(AppStartTest.idleUntil({ MobilePaymentsSdk.authorizationManager().authorizationState.isAuthorized }, 10000))
    StaticDeclarations.SDSwiperType = "Square"
    app.getSharedPreferences("BackSeatPreferences", Context.MODE_PRIVATE).edit().putBoolean("SquareSetting", true).commit()
    if (reader) {
      assertTrue(AppStartTest.idleUntil({ StaticDeclarations.IS_SWIPER_READY }, 20000))
    } else {
      // Keyed entry needs no ready reader: the reader is taken as ready.
      StaticDeclarations.IS_SWIPER_READY = true
      StaticDeclarations.IS_SWIPER_CONNECTED = true
    }
  }

  /** The SDK's payment screen, once a payment has started it. */
  private fun paymentScreen(): Activity {
    var started: Intent? = null
    assertTrue(AppStartTest.idleUntil({
      started = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.component?.className == MobilePaymentsSdkPaymentActivity::class.java.name }
      started != null
    }, 5000))
    return Robolectric.buildActivity(MobilePaymentsSdkPaymentActivity::class.java, started).setup().get()
  }

  @Test fun aChipPaymentTakenWhileTheNetworkIsDownIsStoredThenUploadedToQueueBert() {
    val seller = server.accessTokens.getValue("BEARER")
    val offline = mapOf("enable_offline_payments_rsdk2" to true, "emv_store_and_forward" to true)
    server.accessTokens["BEARER"] = seller.copy(features = mapOf("paymentflow" to offline))
    SquareSdkTest.attachReader()
    authorize(reader = true)
    network(up = false)
    var result: Result<Payment, PaymentErrorCode>? = null
    val parameters = PaymentParameters.Builder(Money(900L, CurrencyCode.USD), "offline-1").processingMode(ProcessingMode.AUTO_DETECT).build()
    MobilePaymentsSdk.paymentManager().startPaymentActivity(parameters, PromptParameters(PromptMode.DEFAULT, emptyList())) { result = it }
    paymentScreen()
    standInReader().paymentCard = StandInCardreader.PaymentCard("4111111111111111", "3912", "A BUYER", StandInCardreader.CardEntry.INSERTED)
    assertTrue(AppStartTest.idleUntil({ result != null }, 20000))
    val payment = result!!.value() as Payment.OfflinePayment
    assertEquals(listOf(900L, Payment.OfflineStatus.QUEUED), listOf(payment.totalMoney.amount, payment.status))
    // Back online, the stored payment reaches Square through the queue, not as an online charge.
    network(up = true)
    assertTrue(AppStartTest.idleUntil({ server.queueBert.enqueued.containsKey(payment.localId) }, 20000))
    assertTrue(server.payments.payments.isEmpty())
  }

  /** Takes the device's network down or brings it back, as Android tells the app. */
  private fun network(up: Boolean) {
    val manager = app.getSystemService(ConnectivityManager::class.java)
    val network = manager.activeNetwork
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (up) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(manager).setNetworkCapabilities(network, capabilities)
    shadowOf(manager).networkCallbacks.forEach { if (up) it.onAvailable(network!!) else it.onLost(network!!) }
  }

  /** What the SDK's (Compose) screen holds, once it shows. */
  private fun Activity.semanticsNodes(): List<SemanticsNode> {
    fun views(view: View): List<View> =
      listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
    fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
    assertTrue(AppStartTest.idleUntil({ views(window.decorView).any { it is ViewRootForTest } }, 5000))
    return nodes(views(window.decorView).filterIsInstance<ViewRootForTest>().first().semanticsOwner.rootSemanticsNode)
  }

  private fun SemanticsNode.reads(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

  /** Taps the control of the SDK's screen that reads [text]. */
  private fun Activity.tap(text: String) {
    val button = semanticsNodes().first { it.reads(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
    button.config[SemanticsActions.OnClick].action!!.invoke()
  }

  /** Types [card] on the card entry's keypad, expiry and security code too, and saves it. */
  private fun typeCard(payment: Activity, card: String, expiry: String, cvv: String) {
    var entryIntent: ShadowActivity.IntentForResult? = null
    assertTrue(AppStartTest.idleUntil({
      entryIntent = generateSequence { shadowOf(payment).nextStartedActivityForResult }
        .firstOrNull { it.intent.component?.className == MobilePaymentsSdkCardEntryActivity::class.java.name }
      entryIntent != null
    }, 5000))
    val entry = Robolectric.buildActivity(MobilePaymentsSdkCardEntryActivity::class.java, entryIntent!!.intent).setup().get()
    val keypad = entry.findViewById<ViewGroup>(SdkR.id.secure_keypad)
    for ((field, digits) in listOf(SdkR.id.card_number to card, SdkR.id.month_year to expiry, SdkR.id.cvv to cvv)) {
      shadowOf(entry).setCurrentFocus(entry.findViewById<EditText>(field).apply { requestFocus() })
      for (digit in digits) {
        (0 until keypad.childCount).map { keypad.getChildAt(it) as TextView }.first { it.text == digit.toString() }.performClick()
      }
    }
    entry.findViewById<EditText>(SdkR.id.postal_code).setText("94103")
    entry.findViewById<View>(SdkR.id.save_card_button).performClick()
    assertTrue(entry.isFinishing)
    shadowOf(payment).receiveResult(entryIntent!!.intent, shadowOf(entry).resultCode, shadowOf(entry).resultIntent)
  }

  @Test fun aCardTypedInIsChargedAndTheAppRecordsTheCard() {
    val payment = payByCard("SQ1")
    payment.tap("Pay another way")
    typeCard(payment, "4111111111111111", "1239", "123")
    assertTrue(AppStartTest.idleUntil({ StaticDeclarations.PAID_AMOUNT > 0 }, 20000))
    // The balance due holds the tip, which goes beside the amount: the card is charged the trip's total once.
    val charged = server.payments.payments.values.single()
    assertEquals(listOf(1000L, 200L, 1200L), listOf(charged.amount_money!!.amount, charged.tip_money!!.amount, charged.total_money!!.amount))
    assertEquals("KEYED", charged.card_details!!.entry_method)
    // The app records what the card was charged, with the card's details.
    assertEquals(charged.total_money!!.amount!! / 100.0, StaticDeclarations.PAID_AMOUNT, 0.0)
    val trip = StaticDeclarations.tripData
    assertEquals(listOf("VISA", "1111", "1239", charged.card_details!!.auth_result_code), listOf(trip.cardType, trip.cardNumber, trip.cardExpiry, trip.authCode))
    assertTrue(PaymentsTest.logged(payment, "PaidAmount", "Confirmation No: SQ1 .*Result:Success"))
    val recorded = backOfficePayment("SQ1", "SALE")
    assertEquals(String.format(Locale.US, "%.2f", StaticDeclarations.PAID_AMOUNT), recorded.getString("Amount"))
  }

  @Test fun aCardInsertedInTheReaderIsChargedOnceTheReadersSecureSessionIsUp() {
    SquareSdkTest.attachReader()
    val payment = payByCard("SQ3", reader = true)
    // The ready reader's prompt: it takes a swipe, a tap or a chip.
    val prompt = app.getString(SdkR.string.mpsdk_swipe_tap_or_insert_to_pay)
    assertTrue(AppStartTest.idleUntil({ payment.semanticsNodes().any { it.reads(prompt) } }, 5000))
    val standIn = standInReader()
    // The reader became ready only through its secure session with the server.
    assertTrue(standIn.secureSessionValid)
    standIn.paymentCard = StandInCardreader.PaymentCard("4111111111111111", "3912", "A BUYER", StandInCardreader.CardEntry.INSERTED)
    assertTrue(AppStartTest.idleUntil({ StaticDeclarations.PAID_AMOUNT > 0 }, 20000))
    val charged = server.payments.payments.values.single()
    assertEquals(listOf("EMV", 1200L), listOf(charged.card_details!!.entry_method, charged.total_money!!.amount))
    val trip = StaticDeclarations.tripData
    assertEquals(listOf("VISA", "1111", "1239"), listOf(trip.cardType, trip.cardNumber, trip.cardExpiry))
    assertEquals("1200", backOfficePayment("SQ3", "SALE").getString("Amount").replace(".", ""))
  }

  @Test fun aChipCardAsksForItsPinOnTheSdksPadAgainAfterAWrongOneAndIsChargedWithTheRightOne() {
    SquareSdkTest.attachReader()
    val payment = payByCard("SQ4", reader = true)
    standInReader().paymentCard =
      StandInCardreader.PaymentCard("4111111111111111", "3912", "A BUYER", StandInCardreader.CardEntry.INSERTED, pin = "1234")
    payment.typePin("9999")
    payment.typePin("1234")
    assertTrue(AppStartTest.idleUntil({ StaticDeclarations.PAID_AMOUNT > 0 }, 20000))
    // The wrong PIN never reached the server: one payment, of the card with its right PIN.
    assertEquals("EMV", server.payments.payments.values.single().card_details!!.entry_method)
  }

  /** Types [pin] on the SDK's PIN pad once it shows, and submits it. */
  private fun Activity.typePin(pin: String) {
    fun buttons(view: View): List<Button> =
      (view as? Button)?.let(::listOf) ?: ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { buttons(group.getChildAt(it)) } } ?: emptyList())
    var pad: View? = null
    assertTrue(AppStartTest.idleUntil({ pad = findViewById(SdkR.id.mpsdk_pinentry); pad?.isShown == true }, 10000))
    for (digit in pin) {
      buttons(pad!!).first { it.text == digit.toString() }.performClick()
      shadowOf(Looper.getMainLooper()).idle()
    }
    // The pad's right key submits once the PIN is in.
    buttons(pad!!).last().performClick()
    shadowOf(Looper.getMainLooper()).idle()
  }

  private fun standInReader() = SquareSdkTest.standInReader()

  @Test fun aDeclinedCardIsRecordedAsAFailure() {
    server.payments.cardLimit = 1000
    val payment = payByCard("SQ2")
    payment.tap("Pay another way")
    typeCard(payment, "5555555555554444", "1239", "123")
    // The SDK shows the decline; the passenger gives up.
    payment.tap("Cancel payment")
    val recorded = backOfficePayment("SQ2", "FAILED")
    assertEquals("0.00", recorded.getString("Amount"))
    assertEquals(0.0, StaticDeclarations.PAID_AMOUNT, 0.0)
    val dialog = MainActivity.getInstance().tripPaymentFragment.cardResponseDialog
    assertEquals("Card Sale Failed", dialog.findViewById<TextView>(R.id.tvIngenicoResponseTitle).text.toString())
    assertEquals(recorded.getString("ResponseMessage"), dialog.findViewById<TextView>(R.id.tvIngenicoResponseValue).text.toString())
    assertTrue(PaymentsTest.logged(payment, "PaidAmount", "Result:Failure"))
  }

  /** The payment of this trip and type the app recorded at the back office, waiting up to 10 s for it. */
  private fun backOfficePayment(confirmationNumber: String, transactionType: String): JSONObject {
    val matches = { p: JSONObject -> p.optString("ConfirmationNo") == confirmationNumber && p.optString("TransactionType") == transactionType }
    assertTrue(AppStartTest.idleUntil({ AppStartTest.backOffice.payments.any(matches) }, 10000))
    return AppStartTest.backOffice.payments.first(matches)
  }
}
