/*
 * Tests ConnectPaymentServiceMessenger end to end over HTTP against the harness's SquareServer.
 * The tests cover creating chip, swipe and cash payments, sending EMV data, completing and
 * fetching, and how refusals, an unknown token, an unavailable server and slow answers become
 * results. JUnit builds a new instance for each test, so server state and the call counter start
 * empty, and stop closes the server afterwards. Every result is read with blockingGet, which waits
 * for the messenger's background work.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentProposal
import com.squareup.sdk.mobilepayments.payment.CardPaymentDetails.EntryMethod
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.PaymentParameters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The payment messenger as the SDK's graph builds it (SimplePaymentService over the Retrofit
 * ConnectV2PaymentService), against the server stand-in: how each answer becomes a result.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentServiceMessengerTest {
  private val harness = PaymentServerHarness()
  private val server = harness.server
  /**
   * Counts HTTP attempts made by every messenger built from this harness.
   */
  private val calls = harness.calls

  /**
   * Each call makes a new messenger with its own client, so one test can use several tokens or
   * timeouts.
   */
  private fun messenger(token: String = "token-1", timeoutMillis: Long = 5_000) =
    harness.messenger(token, timeoutMillis)

  @After fun stop() = server.close()

  /**
   * Uses the harness's default idempotency key, built from the amount and the input method. Two
   * calls with the same amount and source therefore send the same key.
   */
  private fun parameters(
    source: CreatePaymentParameters.SourceDataParameters,
    amount: Long = 1_250,
    locationId: String? = null,
  ) = harness.parameters(source, amount, locationId = locationId)

  private val chip = harness.chip
  private val swipe = harness.swipe

  /**
   * Takes actual first so call sites read naturally, then passes expected first to JUnit so
   * failure messages label the two values correctly.
   */
  private fun assertEqualsTo(actual: Any?, expected: Any?) = assertEquals(expected, actual)

  @Test fun chipPaymentIsApprovedThenTakesEmvDataAndCompletes() {
    val messenger = messenger()
    // The chip payment stops at APPROVED, not COMPLETED. Its location is L1, the token's location,
    // since no locationId was given.
    val created = messenger.create(parameters(chip)).blockingGet() as CreatePaymentResult.SuccessfulPayment
    val payment = created.payment as Payment.OnlinePayment
    assertEqualsTo(payment.status, Payment.Status.APPROVED)
    assertEqualsTo(payment.locationId, "L1")
    assertEqualsTo(payment.cardDetails!!.card.brand, Card.Brand.VISA)
    assertEqualsTo(payment.cardDetails!!.card.lastFourDigits, "1111")
    assertEqualsTo(payment.cardDetails!!.entryMethod, EntryMethod.EMV)
    // The issuer's EMV answer for the reader: response code 00 (approved), then the authorization code.
    assertEqualsTo(String(created.emvData!!), "00" + payment.cardDetails!!.authorizationCode)

    // The reader's EMV data is accepted for the approved payment before it is completed.
    val emv = messenger.setEmvData(SetEmvDataParameters(payment.id, byteArrayOf(1, 2, 3))).blockingGet()
    assertTrue(emv is SetEmvDataResult.Success)
    val completed = messenger.complete(CompletePaymentParameters(payment.id, listOf<Byte>(4, 5))).blockingGet()
    assertEqualsTo((completed as CompletePaymentResult.SuccessfulPayment).payment.asOnlinePayment().status, Payment.Status.COMPLETED)
    // The server keeps the payment's EMV data as a Base64 string.
    assertEqualsTo(server.payments.emvData[payment.id], "BAU=")
    // A later get returns a payment equal to the one complete returned.
    val fetched = messenger.get(payment.id).blockingGet() as GetPaymentResult.SuccessfulGetPayment
    assertEqualsTo(fetched.payment, completed.payment)
  }

  @Test fun swipedAndCashPaymentsCompleteAtOnceAndTheSameKeyGivesTheSamePayment() {
    val messenger = messenger()
    val swiped = messenger.create(parameters(swipe)).blockingGet() as CreatePaymentResult.SuccessfulPayment
    with(swiped.payment.asOnlinePayment()) {
      assertEqualsTo(status, Payment.Status.COMPLETED)
      assertEqualsTo(cardDetails!!.card.brand, Card.Brand.MASTERCARD)
      assertEqualsTo(cardDetails!!.card.expirationYear, 2027)
    }
    // The server asks for a signature on this swipe.
    assertTrue(swiped.issuerRequestsSignature)
    // The same amount and source give the same idempotency key, so the server returns the existing
    // payment instead of making a second one.
    val again = messenger.create(parameters(swipe)).blockingGet() as CreatePaymentResult.SuccessfulPayment
    assertEqualsTo(again.payment.asOnlinePayment().id, swiped.payment.asOnlinePayment().id)

    // 2_000 cents tendered for the default 1_250 leaves 750 cents of change, as asserted below.
    val cash = CreatePaymentParameters.SourceDataParameters.forCash(Money(2_000, CurrencyCode.USD))
    val paid = messenger.create(parameters(cash)).blockingGet() as CreatePaymentResult.SuccessfulPayment
    assertEqualsTo(paid.payment.asOnlinePayment().cashDetails!!.changeBackMoney, Money(750, CurrencyCode.USD))
  }

  @Test fun refusalsMapToTheirFailures() {
    val messenger = messenger()
    // Card payments above 1_000 cents are refused for funds; 1_001 is one cent over the limit.
    server.payments.cardLimit = 1_000
    val declined = messenger.create(parameters(chip, amount = 1_001)).blockingGet()
    assertTrue(declined is CreatePaymentResult.PaymentFailure.InsufficientFundsError)
    assertEqualsTo((declined as CreatePaymentResult.PaymentFailure).errors.single().code, "INSUFFICIENT_FUNDS")

    // L2 is not the token's location, so the payment is refused as InvalidLocation.
    val elsewhere = messenger.create(parameters(chip, amount = 500, locationId = "L2")).blockingGet()
    assertTrue(elsewhere is CreatePaymentResult.PaymentFailure.InvalidLocation)

    // 100 cents tendered for 1_250 is too little and comes back as a bad request.
    val tooLittleCash = CreatePaymentParameters.SourceDataParameters.forCash(Money(100, CurrencyCode.USD))
    assertTrue(messenger.create(parameters(tooLittleCash)).blockingGet() is CreatePaymentResult.PaymentFailure.BadRequestError)

    // An unknown payment id, on get and on complete alike, maps to SdkInternalError rather than a
    // not-found failure.
    val unknown = messenger.get("no-such-payment").blockingGet()
    assertTrue(unknown is GetPaymentResult.GetPaymentFailure.SdkInternalError)
    val notApproved = messenger.complete(CompletePaymentParameters(paymentId = "no-such-payment", amountMoney = null)).blockingGet()
    assertTrue(notApproved is CompletePaymentResult.PaymentFailure.SdkInternalError)
  }

  @Test fun anUnknownTokenIsAnAuthenticationErrorWithTheDefaultError() {
    // The server does not know the token. The result carries the messenger's default
    // authenticationError, not an error taken from the answer.
    val result = messenger(token = "stale").create(parameters(chip)).blockingGet()
    assertEqualsTo(result, 
      CreatePaymentResult.PaymentFailure.AuthenticationError(listOf(ConnectPaymentServiceMessenger.authenticationError))
    )
  }

  @Test fun serverAndNetworkFailuresAreRetriedThenReported() {
    server.available = false
    // With the server unavailable, the result carries the messenger's default serverError.
    val unavailable = messenger().create(parameters(chip)).blockingGet()
    assertEqualsTo(unavailable, 
      CreatePaymentResult.PaymentFailure.ServerError(listOf(ConnectPaymentServiceMessenger.serverError))
    )
    // A first-party (REGISTER_POS) payment is retried once.
    assertEqualsTo(calls.get(), 2)

    server.available = true
    // The server now waits 1_500 ms before each answer, while this messenger's read timeout is 300
    // ms. The read times out and the result is NetworkError with the default networkError.
    server.payments.delayMillis = 1_500
    val timedOut = messenger(timeoutMillis = 300).create(parameters(chip)).blockingGet()
    assertEqualsTo(timedOut, 
      CreatePaymentResult.PaymentFailure.NetworkError(listOf(ConnectPaymentServiceMessenger.networkError))
    )
  }

  @Test fun proposalsAreOpenedReadyAndLookedUp() {
    val messenger = messenger()
    val props = PaymentEngineProperties.CreatePaymentProperties(
      apiParameters = PaymentParameters.Builder(Money(900, CurrencyCode.USD), "proposal-1").build(),
      processOffline = false,
      attribution = PaymentAttribution()
    )
    // A proposal for 900 cents opens in the READY state.
    val opened = messenger.createProposal(props).blockingGet()
      as CreatePaymentProposalResult.SuccessfulPaymentProposal
    assertEqualsTo(opened.paymentProposal.status, PaymentProposal.Status.READY)
    val fetched = messenger.getProposal(opened.paymentProposal.id).blockingGet()
    assertEqualsTo(fetched, GetPaymentProposalResult.SuccessfulGetPaymentProposal(opened.paymentProposal))
    // An unknown proposal id gives NotFound, unlike an unknown payment id, which gives
    // SdkInternalError.
    assertTrue(messenger.getProposal("none").blockingGet() is GetPaymentProposalResult.PaymentProposalFailure.NotFound)
  }
}
