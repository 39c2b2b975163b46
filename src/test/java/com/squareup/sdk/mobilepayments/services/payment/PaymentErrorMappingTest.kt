/*
 * Tests how ConnectPaymentServiceMessenger turns refused or failed server answers into result
 * types, with no HTTP in between. An in-memory PaymentService returns whatever ReceivedResponse
 * the test last stored in createAnswer, completeAnswer or emvAnswer. create stores a Rejected
 * answer carrying the given errors and optional encrypted EMV data, then runs the messenger
 * synchronously and returns its result. Only the request factory, card sources and parameters come
 * from the harness.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CompletePaymentResponse
import com.squareup.protos.connect.v2.CreatePaymentProposalRequest
import com.squareup.protos.connect.v2.CreatePaymentProposalResponse
import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.CreatePaymentResponse
import com.squareup.protos.connect.v2.GetPaymentProposalResponse
import com.squareup.protos.connect.v2.GetPaymentRequest
import com.squareup.protos.connect.v2.GetPaymentResponse
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.SetEmvDataResponse
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.protos.connect.v2.resources.Error.Category
import com.squareup.protos.connect.v2.resources.Error.Code
import com.squareup.receiving.ReceivedResponse
import com.squareup.services.payment.PaymentService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Base64
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The messenger's rules for the server's refusals: which of several errors decides, and what each
 * call makes of it. The server's answers are given as they are received.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentErrorMappingTest {
  /**
   * Each answer is read when the matching service method is called, so assigning a field just
   * before a call decides that call's answer. Until a test assigns one, the answer is
   * NetworkError.
   */
  private var createAnswer: ReceivedResponse<CreatePaymentResponse> = ReceivedResponse.Error.NetworkError
  private var completeAnswer: ReceivedResponse<CompletePaymentResponse> = ReceivedResponse.Error.NetworkError
  private var emvAnswer: ReceivedResponse<SetEmvDataResponse> = ReceivedResponse.Error.NetworkError

  private val service = object : PaymentService {
    override fun createPayment(request: CreatePaymentRequest) = Single.just(createAnswer)
    // getPayment and both proposal calls always answer NetworkError.
    override fun getPayment(paymentId: String, request: GetPaymentRequest) =
      Single.just<ReceivedResponse<GetPaymentResponse>>(ReceivedResponse.Error.NetworkError)
    override fun completePayment(payment_id: String, message: CompletePaymentRequest) = Single.just(completeAnswer)
    override fun setEmvData(payment_id: String, request: SetEmvDataRequest) = Single.just(emvAnswer)
    override fun createPaymentProposal(request: CreatePaymentProposalRequest) =
      Single.just<ReceivedResponse<CreatePaymentProposalResponse>>(ReceivedResponse.Error.NetworkError)
    override fun getPaymentProposal(payment_proposal_id: String) =
      Single.just<ReceivedResponse<GetPaymentProposalResponse>>(ReceivedResponse.Error.NetworkError)
  }
  /**
   * The harness's server is closed at once; only the harness's request factory, sources and
   * parameters are used here.
   */
  private val harness = PaymentServerHarness().also { it.server.close() }
  /**
   * Schedulers.trampoline runs the work on the calling thread, so blockingGet returns without
   * waiting on another thread.
   */
  private val messenger = ConnectPaymentServiceMessenger_Factory.newInstance(
    service, RealBase64Encoder(), harness.requestFactory(), Schedulers.trampoline()
  )

  /**
   * detail repeats the code's name, so two errors with different codes never compare equal.
   */
  private fun error(category: Category, code: Code) = Error(category = category, code = code, detail = "$code")

  /**
   * The source defaults to the chip read; the missing-PIN test passes harness.swipe to check the
   * swiped case.
   */
  private fun create(vararg errors: Error, emv: String? = null, source: CreatePaymentParameters.SourceDataParameters = harness.chip): CreatePaymentResult {
    createAnswer = ReceivedResponse.Okay.Rejected(CreatePaymentResponse(errors = errors.toList(), encrypted_emv_data = emv))
    return messenger.create(harness.parameters(source)).blockingGet()
  }

  @Test fun theControllingErrorDecidesACreatedPaymentsFailure() {
    // Authentication wins over everything; rate limiting over later request errors; a payment
    // method error never replaces another.
    assertTrue(
      create(error(Category.PAYMENT_METHOD_ERROR, Code.CARD_DECLINED), error(Category.AUTHENTICATION_ERROR, Code.UNAUTHORIZED))
        is CreatePaymentResult.PaymentFailure.AuthenticationError
    )
    // Four errors, with rate limiting third. The result is still NetworkError, so rate limiting
    // outranks the API error and the request error around it, as well as the decline listed first.
    assertTrue(
      create(
        error(Category.PAYMENT_METHOD_ERROR, Code.CARD_DECLINED), error(Category.API_ERROR, Code.BAD_REQUEST),
        error(Category.RATE_LIMIT_ERROR, Code.RATE_LIMITED), error(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST)
      ) is CreatePaymentResult.PaymentFailure.NetworkError
    )
    // A request error listed before a decline decides the result, as BadRequestError.
    assertTrue(
      create(error(Category.INVALID_REQUEST_ERROR, Code.BAD_REQUEST), error(Category.PAYMENT_METHOD_ERROR, Code.CARD_DECLINED))
        is CreatePaymentResult.PaymentFailure.BadRequestError
    )
    // INSUFFICIENT_SCOPES, although in the AUTHENTICATION_ERROR category, becomes
    // PaymentAccountAuthorizationFailure instead of AuthenticationError. The mapping therefore
    // looks at the code, not only the category.
    assertTrue(create(error(Category.AUTHENTICATION_ERROR, Code.INSUFFICIENT_SCOPES)) is
      CreatePaymentResult.PaymentFailure.PaymentAccountAuthorizationFailure)
    // When every error is a payment method error, the code picks the failure: CARD_DECLINED gives
    // Declined and CHIP_INSERTION_REQUIRED gives InsertionRequired.
    assertTrue(create(error(Category.PAYMENT_METHOD_ERROR, Code.CARD_DECLINED)) is CreatePaymentResult.PaymentFailure.Declined)
    assertTrue(create(error(Category.PAYMENT_METHOD_ERROR, Code.CHIP_INSERTION_REQUIRED)) is
      CreatePaymentResult.PaymentFailure.InsertionRequired)
    // Every error a refused answer carries is handed on, in order.
    val declined = create(error(Category.PAYMENT_METHOD_ERROR, Code.GENERIC_DECLINE), error(Category.PAYMENT_METHOD_ERROR, Code.CVV_FAILURE))
    // The mapped errors carry the code as its name, so the order GENERIC_DECLINE then CVV_FAILURE
    // shows that nothing was dropped or reordered.
    assertEquals(listOf("GENERIC_DECLINE", "CVV_FAILURE"), (declined as CreatePaymentResult.PaymentFailure).errors.map { it.code })
  }

  @Test fun aMissingPinAsksForItWithTheReadersDataOrRefusesAChipReadWithout() {
    val emv = byteArrayOf(9, 8, 7)
    // The bytes 9, 8, 7 go out Base64-encoded as encrypted_emv_data. MISSING_PIN on a chip read
    // then asks for the PIN and passes back the decoded bytes for the reader.
    val withData = create(error(Category.PAYMENT_METHOD_ERROR, Code.MISSING_PIN), emv = Base64.getEncoder().encodeToString(emv))
    assertArrayEquals(emv, (withData as CreatePaymentResult.PaymentFailure.ActionRequired.MissingPinError).serverResponseData)
    // The same MISSING_PIN on a chip read that carries no EMV data cannot go on and becomes
    // BadRequestError.
    assertTrue(create(error(Category.PAYMENT_METHOD_ERROR, Code.MISSING_PIN)) is CreatePaymentResult.PaymentFailure.BadRequestError)
    val swiped = create(error(Category.PAYMENT_METHOD_ERROR, Code.MISSING_PIN), source = harness.swipe)
    // A swiped card still gets MissingPinError with no server data; its serverResponseData is then
    // 20 zero bytes.
    assertArrayEquals(ByteArray(20), (swiped as CreatePaymentResult.PaymentFailure.ActionRequired.MissingPinError).serverResponseData)
  }

  @Test fun completingAndEmvDataMapTheirOwnWay() {
    completeAnswer = ReceivedResponse.Okay.Rejected(CompletePaymentResponse(errors = listOf(error(Category.PAYMENT_METHOD_ERROR, Code.CARD_DECLINED))))
    // On complete, a card decline is not reported as Declined but as ServerError.
    assertTrue(messenger.complete(CompletePaymentParameters("p1")).blockingGet() is
      CompletePaymentResult.PaymentFailure.ServerError)
    // A session expiry on complete becomes AuthorizationFailure carrying no errors.
    completeAnswer = ReceivedResponse.Error.SessionExpired(null)
    assertEquals(
      CompletePaymentResult.PaymentFailure.AuthorizationFailure(emptyList()),
      messenger.complete(CompletePaymentParameters("p1")).blockingGet()
    )
    emvAnswer = ReceivedResponse.Okay.Rejected(SetEmvDataResponse(errors = listOf(error(Category.API_ERROR, Code.INTERNAL_SERVER_ERROR))))
    // On setEmvData, an internal API error becomes SetEmvDataResult.Failure.ServerError.
    assertTrue(messenger.setEmvData(SetEmvDataParameters("p1", byteArrayOf(1))).blockingGet() is SetEmvDataResult.Failure.ServerError)
    // A payment method error is no answer the EMV data call can give: it fails the call.
    emvAnswer = ReceivedResponse.Okay.Rejected(SetEmvDataResponse(errors = listOf(error(Category.PAYMENT_METHOD_ERROR, Code.CARD_DECLINED))))
    // test() subscribes and records the error, where blockingGet would throw it.
    val failed = messenger.setEmvData(SetEmvDataParameters("p1", byteArrayOf(1))).test()
    failed.assertError(IllegalStateException::class.java)
  }
}
