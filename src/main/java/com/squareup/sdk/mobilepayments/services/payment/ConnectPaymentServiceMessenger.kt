/*
 * Turns the SDK's payment operations into calls on a payment service and maps each received
 * response onto a typed success or failure result. Each public operation builds its request:
 * create calls use the request factory, and the others build it inline. All but completion wrap
 * the call in exponential-backoff retries timed on the main scheduler, then switch on the response
 * variant. Accepted responses must carry their payload, or requireNotNull fails the stream.
 * Rejected and client-error bodies go to per-operation translators that first pick one controlling
 * error by category priority. Companion constants supply fallback error lists for cases with no
 * usable body, and EMV bytes are Base64-encoded going out and decoded coming back.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.dagger.AppScope
import com.squareup.protos.connect.v2.CompletePaymentRequest
import com.squareup.protos.connect.v2.CompletePaymentResponse
import com.squareup.protos.connect.v2.CreatePaymentProposalResponse
import com.squareup.protos.connect.v2.CreatePaymentResponse
import com.squareup.protos.connect.v2.GetPaymentProposalResponse
import com.squareup.protos.connect.v2.GetPaymentRequest
import com.squareup.protos.connect.v2.GetPaymentResponse
import com.squareup.protos.connect.v2.SetEmvDataRequest
import com.squareup.protos.connect.v2.resources.Error
import com.squareup.protos.connect.v2.resources.Error.Category.API_ERROR
import com.squareup.protos.connect.v2.resources.Error.Category.AUTHENTICATION_ERROR
import com.squareup.protos.connect.v2.resources.Error.Category.EXTERNAL_VENDOR_ERROR
import com.squareup.protos.connect.v2.resources.Error.Category.INVALID_REQUEST_ERROR
import com.squareup.protos.connect.v2.resources.Error.Category.MERCHANT_SUBSCRIPTION_ERROR
import com.squareup.protos.connect.v2.resources.Error.Category.PAYMENT_METHOD_ERROR
import com.squareup.protos.connect.v2.resources.Error.Category.RATE_LIMIT_ERROR
import com.squareup.protos.connect.v2.resources.Error.Category.REFUND_ERROR
import com.squareup.protos.connect.v2.resources.Error.Code.BAD_REQUEST
import com.squareup.protos.connect.v2.resources.Error.Code.CARD_DECLINED_VERIFICATION_REQUIRED
import com.squareup.protos.connect.v2.resources.Error.Code.CHIP_INSERTION_REQUIRED
import com.squareup.protos.connect.v2.resources.Error.Code.INSUFFICIENT_FUNDS
import com.squareup.protos.connect.v2.resources.Error.Code.INSUFFICIENT_PERMISSIONS
import com.squareup.protos.connect.v2.resources.Error.Code.INTERNAL_SERVER_ERROR
import com.squareup.protos.connect.v2.resources.Error.Code.INVALID_LOCATION
import com.squareup.protos.connect.v2.resources.Error.Code.MISSING_ACCOUNT_TYPE
import com.squareup.protos.connect.v2.resources.Error.Code.MISSING_PIN
import com.squareup.protos.connect.v2.resources.Error.Code.REQUEST_TIMEOUT
import com.squareup.protos.connect.v2.resources.Error.Code.UNAUTHORIZED
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.ReceivedResponse.Okay
import com.squareup.receiving.retryExponentialBackoff
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentAttribution
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.InputMethod
import com.squareup.sdk.mobilepayments.payment.InputMethod.CHIP
import com.squareup.sdk.mobilepayments.payment.InputMethod.CONTACTLESS
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.services.payment.PaymentService
import com.squareup.thread.Main
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit.SECONDS
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * A [PaymentServiceMessenger] that makes a request to Square via the [PaymentService] interface.
 * When calling [create], [requestFactory] is responsible for creating a [CreatePaymentRequest] for
 * [paymentService] to send. Any receipted (non-network) success responses returned from
 * [paymentService] are translated into a [CreatePaymentResult.SuccessfulPayment]. Error responses
 * are parsed to determine the type of failure and translated into one of the [CreatePaymentResult]
 * failure outcomes.
 */
@ContributesBinding(AppScope::class)
internal class ConnectPaymentServiceMessenger @Inject constructor(
  @BasedOnEnvironment private val paymentService: PaymentService,
  private val base64Encoder: Base64Encoder,
  private val requestFactory: CreatePaymentRequestFactory,
  @Main private val mainScheduler: Scheduler,
) : PaymentServiceMessenger {

  /**
   * The request is built once, before the call, from the parameters. The retry count depends on
   * the payment attribution (see getMaxRetriesForPaymentCreation). Okay.Accepted is matched before
   * Okay, so the plain Okay branch only gets okay responses that were not accepted, and those are
   * translated as failures. The input method is passed on because the missing-PIN and
   * verification-required outcomes depend on whether the card was read by chip or contactless.
   */
  override fun create(parameters: CreatePaymentParameters): Single<CreatePaymentResult> {
    return paymentService.createPayment(requestFactory.createPaymentRequest(parameters))
        .retryExponentialBackoff(
            maxRetries = parameters.paymentAttribution.getMaxRetriesForPaymentCreation(),
            initialRetry = INITIAL_RETRY_DELAY,
            timeUnit = SECONDS,
            scheduler = mainScheduler
        )
        .map { receivedResponse ->
          when (receivedResponse) {
            is Okay.Accepted -> toCreatePaymentSuccessResult(receivedResponse)
            is Okay ->
              toCreatePaymentFailureResult(
                  receivedResponse.response,
                  parameters.sourceDataParameters.inputMethod
              )
            is ReceivedResponse.Error.SessionExpired -> {
              // A session-expired response may have no body or no errors. The list is made mutable
              // so that an empty result can be filled with the generic authenticationError. This
              // way the AuthenticationError result always carries at least one entry.
              val errors =
                receivedResponse.response?.errors?.paymentErrors()?.toMutableList() ?: mutableListOf()
              if (errors.isEmpty()) errors.add(authenticationError)
              CreatePaymentResult.PaymentFailure.AuthenticationError(errors)
            }
            is ReceivedResponse.Error.ClientError ->
              toCreatePaymentFailureResult(
                  receivedResponse.response,
                  parameters.sourceDataParameters.inputMethod
              )
            is ReceivedResponse.Error.NetworkError ->
              CreatePaymentResult.PaymentFailure.NetworkError(listOf(networkError))
            is ReceivedResponse.Error.ServerError ->
              CreatePaymentResult.PaymentFailure.ServerError(listOf(serverError))
          }
        }
  }

  /**
   * The payment id is sent twice, as the call's path argument and inside the request body. Retries
   * use the fixed MAX_RETRIES rather than the attribution-based count used by create. Branch order
   * matches create: Accepted is checked before Okay.
   */
  override fun get(paymentId: String): Single<GetPaymentResult> {
    return paymentService.getPayment(
        paymentId,
        GetPaymentRequest.Builder()
            .payment_id(paymentId)
            .build()
    )
        .retryExponentialBackoff(
            maxRetries = MAX_RETRIES,
            initialRetry = INITIAL_RETRY_DELAY,
            timeUnit = SECONDS,
            scheduler = mainScheduler
        )
        .map { receivedResponse ->
          when (receivedResponse) {
            is Okay.Accepted -> toGetPaymentSuccessResult(receivedResponse)
            is Okay ->
              toGetPaymentFailureResult(receivedResponse.response)
            is ReceivedResponse.Error.SessionExpired -> {
              // This is the same backfill as in create: a missing or empty error list becomes a
              // single authenticationError.
              val errors =
                receivedResponse.response?.errors?.paymentErrors()?.toMutableList() ?: mutableListOf()
              if (errors.isEmpty()) errors.add(authenticationError)
              GetPaymentResult.GetPaymentFailure.AuthenticationError(errors)
            }
            is ReceivedResponse.Error.ClientError ->
              toGetPaymentFailureResult(receivedResponse.response)
            is ReceivedResponse.Error.NetworkError ->
              GetPaymentResult.GetPaymentFailure.NetworkError(listOf(networkError))
            is ReceivedResponse.Error.ServerError -> GetPaymentResult.GetPaymentFailure.ServerError(listOf(serverError))
          }
        }
  }

  /**
   * This operation is not wrapped in retryExponentialBackoff, so a single failed call is final.
   * emv_data is optional. When it is present, its bytes are Base64-encoded into
   * encrypted_emv_data; when it is null, that field is left null. On session expiry, paymentErrors
   * accepts a null receiver, so a body-less response yields AuthorizationFailure with an empty
   * list and no authenticationError backfill.
   */
  override fun complete(
    parameters: CompletePaymentParameters
  ): Single<CompletePaymentResult> {
    return paymentService.completePayment(
        parameters.payment_id,
        CompletePaymentRequest.Builder()
            .payment_id(parameters.payment_id)
            .encrypted_emv_data(parameters.emv_data?.run { base64Encoder.encode(toByteArray()) })
            .build()
    )
        .map { response ->
          when (response) {
            is Okay.Accepted -> toCompletePaymentSuccessResult(response)
            is Okay.Rejected -> toCompletePaymentFailureResult(response.response)
            is ReceivedResponse.Error.SessionExpired ->
              CompletePaymentResult.PaymentFailure.AuthorizationFailure(
                  response.response?.errors.paymentErrors()
              )
            is ReceivedResponse.Error.ClientError -> toCompletePaymentFailureResult(response.response)
            is ReceivedResponse.Error.NetworkError ->
              CompletePaymentResult.PaymentFailure.NetworkError(listOf(networkError))
            is ReceivedResponse.Error.ServerError -> CompletePaymentResult.PaymentFailure.ServerError(listOf(serverError))
          }
        }
  }

  /**
   * The request comes from the factory and is retried up to MAX_RETRIES (4). Unlike create and
   * get, session expiry is not backfilled with authenticationError, so its AuthenticationError can
   * hold an empty list.
   */
  override fun createProposal(
    props: PaymentEngineProperties.CreatePaymentProperties
  ): Single<CreatePaymentProposalResult> {
    return paymentService.createPaymentProposal(requestFactory.createPaymentProposalRequest(props))
        .retryExponentialBackoff(
            maxRetries = MAX_RETRIES,
            initialRetry = INITIAL_RETRY_DELAY,
            timeUnit = SECONDS,
            scheduler = mainScheduler
        )
        .map { response ->
          when (response) {
            is Okay.Accepted -> toCreatePaymentProposalSuccessResult(response)
            is Okay.Rejected -> toCreatePaymentProposalFailureResult(response.response)
            is ReceivedResponse.Error.SessionExpired ->
              CreatePaymentProposalResult.PaymentProposalFailure.AuthenticationError(
                  response.response?.errors.paymentErrors()
              )
            is ReceivedResponse.Error.ClientError -> toCreatePaymentProposalFailureResult(response.response)
            is ReceivedResponse.Error.NetworkError ->
              CreatePaymentProposalResult.PaymentProposalFailure.NetworkError(listOf(networkError))
            is ReceivedResponse.Error.ServerError ->
              CreatePaymentProposalResult.PaymentProposalFailure.ServerError(listOf(serverError))
          }
        }
  }

  /**
   * Only the proposal id is passed; no request object is built for this call. The mapping follows
   * createProposal, but it uses the get-proposal translator, which singles out NOT_FOUND.
   */
  override fun getProposal(proposalId: String): Single<GetPaymentProposalResult> {
    return paymentService.getPaymentProposal(proposalId).retryExponentialBackoff(
        maxRetries = MAX_RETRIES,
        initialRetry = INITIAL_RETRY_DELAY,
        timeUnit = SECONDS,
        scheduler = mainScheduler
    )
        .map { response ->
          when (response) {
            is Okay.Accepted -> toGetPaymentProposalSuccessResult(response)
            is Okay.Rejected ->
              toGetPaymentProposalFailureResult(response.response)
            is ReceivedResponse.Error.SessionExpired ->
              GetPaymentProposalResult.PaymentProposalFailure.AuthenticationError(
                  response.response?.errors.paymentErrors()
              )
            is ReceivedResponse.Error.ClientError -> toGetPaymentProposalFailureResult(response.response)
            is ReceivedResponse.Error.NetworkError ->
              GetPaymentProposalResult.PaymentProposalFailure.NetworkError(listOf(networkError))
            is ReceivedResponse.Error.ServerError ->
              GetPaymentProposalResult.PaymentProposalFailure.ServerError(listOf(serverError))
          }
        }
  }

  /**
   * emv_data is required here and is always Base64-encoded. A rejected body goes straight to
   * toEmvDataResult, which throws for categories it does not map. A client error with no body
   * falls back to SdkInternalError holding clientError. Session expiry passes through the server's
   * errors without a backfill.
   */
  override fun setEmvData(parameters: SetEmvDataParameters): Single<SetEmvDataResult> {
    return paymentService.setEmvData(
        parameters.payment_id,
        SetEmvDataRequest(
            payment_id = parameters.payment_id,
            encrypted_emv_data = base64Encoder.encode(parameters.emv_data)
        )
    ).retryExponentialBackoff(
        maxRetries = MAX_RETRIES,
        initialRetry = INITIAL_RETRY_DELAY,
        timeUnit = SECONDS,
        scheduler = mainScheduler
    )
        .map { response ->
          when (response) {
            is Okay.Accepted -> {
              // The success result needs the updated payment. An accepted response without one
              // makes requireNotNull throw IllegalArgumentException inside map, which fails the
              // returned Single.
              val payment = requireNotNull(response.response.payment) {
                "Accepted response $response must be non-null."
              }
              SetEmvDataResult.Success(payment.toPayment())
            }
            is Okay.Rejected -> response.response.errors.toEmvDataResult()
            is ReceivedResponse.Error.ClientError -> response.response?.errors?.toEmvDataResult()
                ?: SetEmvDataResult.Failure.SdkInternalError(listOf(clientError))
            is ReceivedResponse.Error.NetworkError -> SetEmvDataResult.Failure.NetworkError(listOf(networkError))
            is ReceivedResponse.Error.ServerError ->
              SetEmvDataResult.Failure.ServerError(listOf(serverError))
            is ReceivedResponse.Error.SessionExpired ->
              (SetEmvDataResult.Failure.AuthorizationError(
                  response.response?.errors.paymentErrors()
              ))
          }
        }
  }

  /**
   * The payment and the optional EMV data come from the same accepted response. The EMV string is
   * decoded only when present, so the result's EMV data is null otherwise. The signature flag is
   * read from the payment itself.
   */
  private fun toCreatePaymentSuccessResult(response: Okay.Accepted<CreatePaymentResponse>):
      CreatePaymentResult.SuccessfulPayment {
    val payment = requireNotNull(response.response.payment) {
      "Accepted response ${response.response} must have a non-null payment."
    }

    val paymentResultEmvData = response.response.encrypted_emv_data?.run {
      base64Encoder.decode(this)
    }

    return CreatePaymentResult.SuccessfulPayment(
        payment.toPayment(),
        paymentResultEmvData,
        payment.issuerRequestsSignature()
    )
  }

  /**
   * The server proposal is converted with toRsdk2PaymentProposal. If the proposal is missing,
   * requireNotNull fails the stream instead of returning a failure result.
   */
  private fun toCreatePaymentProposalSuccessResult(response: Okay.Accepted<CreatePaymentProposalResponse>):
      CreatePaymentProposalResult.SuccessfulPaymentProposal {
    val paymentProposal = requireNotNull(response.response.payment_proposal) {
      "Accepted response ${response.response} must have a non-null payment proposal."
    }
    return CreatePaymentProposalResult.SuccessfulPaymentProposal(paymentProposal.toRsdk2PaymentProposal())
  }

  /**
   * This has the same contract as the create-proposal success path, applied to the get-proposal
   * response.
   */
  private fun toGetPaymentProposalSuccessResult(response: Okay.Accepted<GetPaymentProposalResponse>):
      GetPaymentProposalResult.SuccessfulGetPaymentProposal {
    val paymentProposal = requireNotNull(response.response.payment_proposal) {
      "Accepted response ${response.response} must have a non-null payment proposal."
    }
    return GetPaymentProposalResult.SuccessfulGetPaymentProposal(paymentProposal.toRsdk2PaymentProposal())
  }

  /**
   * A null response means a client error arrived with no body, so the fallback clientError is
   * reported. Otherwise the controlling error's category decides the result, and the result
   * carries the full converted list. Within INVALID_REQUEST_ERROR and API_ERROR, only the
   * BAD_REQUEST code is split out. For example, a lone INVALID_REQUEST_ERROR/BAD_REQUEST gives
   * BadRequestError, while INVALID_REQUEST_ERROR/NOT_FOUND gives SdkInternalError.
   */
  private fun toCreatePaymentProposalFailureResult(response: CreatePaymentProposalResponse?):
      CreatePaymentProposalResult {
    when (response) {
      null -> return CreatePaymentProposalResult.PaymentProposalFailure.SdkInternalError(
          listOf(clientError)
      )

      else -> {
        // With two or more errors, getControllingError throws IllegalStateException for a null or
        // REFUND_ERROR category, and that exception fails the stream.
        val controllingError = response.errors.getControllingError()
        val category = controllingError.category
        val code = controllingError.code

        return when (category) {
          AUTHENTICATION_ERROR ->
            CreatePaymentProposalResult.PaymentProposalFailure.AuthenticationError(response.errors.paymentErrors())

          // Rate limiting has no outcome of its own here and is reported as NetworkError.
          RATE_LIMIT_ERROR ->
            CreatePaymentProposalResult.PaymentProposalFailure.NetworkError(response.errors.paymentErrors())

          INVALID_REQUEST_ERROR, API_ERROR ->
            if (code == Error.Code.BAD_REQUEST)
              CreatePaymentProposalResult.PaymentProposalFailure.BadRequestError(response.errors.paymentErrors())
            else
              CreatePaymentProposalResult.PaymentProposalFailure.SdkInternalError(response.errors.paymentErrors())

          else -> CreatePaymentProposalResult.PaymentProposalFailure.SdkInternalError(
              response.errors.paymentErrors()
          )
        }
      }
    }
  }

  /**
   * This mirrors the create-proposal translator, except that NOT_FOUND is the split-out code
   * instead of BAD_REQUEST. For example, API_ERROR/NOT_FOUND gives NotFound, while
   * API_ERROR/BAD_REQUEST gives SdkInternalError.
   */
  private fun toGetPaymentProposalFailureResult(response: GetPaymentProposalResponse?):
      GetPaymentProposalResult {
    when (response) {
      null -> return GetPaymentProposalResult.PaymentProposalFailure.SdkInternalError(
          listOf(clientError)
      )

      else -> {
        val controllingError = response.errors.getControllingError()
        val category = controllingError.category
        val code = controllingError.code

        return when (category) {
          AUTHENTICATION_ERROR ->
            GetPaymentProposalResult.PaymentProposalFailure.AuthenticationError(response.errors.paymentErrors())

          RATE_LIMIT_ERROR ->
            GetPaymentProposalResult.PaymentProposalFailure.NetworkError(response.errors.paymentErrors())

          INVALID_REQUEST_ERROR, API_ERROR ->
            if (code == Error.Code.NOT_FOUND)
              GetPaymentProposalResult.PaymentProposalFailure.NotFound(response.errors.paymentErrors())
            else
              GetPaymentProposalResult.PaymentProposalFailure.SdkInternalError(response.errors.paymentErrors())

          else -> GetPaymentProposalResult.PaymentProposalFailure.SdkInternalError(
              response.errors.paymentErrors()
          )
        }
      }
    }
  }

  /**
   * It returns MAX_RETRIES_FIRST_PARTY_CREATION (1) when the revenue association tags contain
   * REGISTER_POS and MAX_RETRIES (4) otherwise. For example, tags containing REGISTER_POS allow
   * one retry of creation, while an empty tag collection allows four.
   */
  private fun PaymentAttribution.getMaxRetriesForPaymentCreation(): Int {
    return if ("REGISTER_POS" in revenueAssociationTags) {
      MAX_RETRIES_FIRST_PARTY_CREATION
    } else {
      MAX_RETRIES
    }
  }

  /**
   * Translates a receipted error response from a payment endpoint the appropriate
   * [CreatePaymentResult] failure outcome.
   */
  private fun toCreatePaymentFailureResult(
    response: CreatePaymentResponse?,
    inputMethod: InputMethod
  ): CreatePaymentResult {
    // A null response comes from a client error whose body could not be read.
    when (response) {
      null -> return CreatePaymentResult.PaymentFailure.SdkInternalError(listOf(clientError))
      else -> {
        val controllingError = response.errors.getControllingError()
        val category = controllingError.category
        val code = controllingError.code

        return when (category) {
          // These categories have no payment outcome of their own. They collapse into
          // SdkInternalError that carries only the fallback clientError, so the server's errors
          // are not passed on.
          null, REFUND_ERROR, MERCHANT_SUBSCRIPTION_ERROR, EXTERNAL_VENDOR_ERROR ->
            CreatePaymentResult.PaymentFailure.SdkInternalError(listOf(clientError))

          // Only the INSUFFICIENT_SCOPES code becomes PaymentAccountAuthorizationFailure. Every
          // other authentication code is a plain AuthenticationError.
          AUTHENTICATION_ERROR ->
            if (code == Error.Code.INSUFFICIENT_SCOPES)
              CreatePaymentResult.PaymentFailure.PaymentAccountAuthorizationFailure(response.errors.paymentErrors())
            else
              CreatePaymentResult.PaymentFailure.AuthenticationError(response.errors.paymentErrors())

          RATE_LIMIT_ERROR ->
            CreatePaymentResult.PaymentFailure.NetworkError(response.errors.paymentErrors())

          // As in the proposal translator, BAD_REQUEST is the only code split out of these two
          // categories. Every other code is treated as an internal SDK error.
          INVALID_REQUEST_ERROR, API_ERROR ->
            if (code == Error.Code.BAD_REQUEST)
              CreatePaymentResult.PaymentFailure.BadRequestError(response.errors.paymentErrors())
            else
              CreatePaymentResult.PaymentFailure.SdkInternalError(response.errors.paymentErrors())

          // Payment-method errors are mapped code by code, and any code not listed below is
          // reported as Declined. For example, PAYMENT_METHOD_ERROR/INSUFFICIENT_FUNDS gives
          // InsufficientFundsError, and PAYMENT_METHOD_ERROR/INVALID_LOCATION gives
          // InvalidLocation.
          PAYMENT_METHOD_ERROR -> when (code) {
            // There are three cases. If server EMV data is present, the result is MissingPinError
            // with the decoded bytes. If there is no data and the card was read by chip or
            // contactless, the result is BadRequestError. If there is no data and any other input
            // method was used, the result is MissingPinError with the placeholder bytes.
            MISSING_PIN -> {
              if (response.encrypted_emv_data != null) {
                CreatePaymentResult.PaymentFailure.ActionRequired.MissingPinError(
                    response.errors.paymentErrors(),
                    serverResponseData = base64Encoder.decode(response.encrypted_emv_data!!)
                )
              } else if (inputMethod == CHIP || inputMethod == CONTACTLESS) {
                CreatePaymentResult.PaymentFailure.BadRequestError(response.errors.paymentErrors())
              } else {
                CreatePaymentResult.PaymentFailure.ActionRequired.MissingPinError(
                    response.errors.paymentErrors(),
                    // no EMV data came back; pass a zero-filled placeholder
                    serverResponseData = ByteArray(20)
                )
              }
            }
            // The same three cases as MISSING_PIN apply here, producing VerificationRequired
            // instead of MissingPinError.
            CARD_DECLINED_VERIFICATION_REQUIRED -> {
              if (response.encrypted_emv_data != null) {
                CreatePaymentResult.PaymentFailure.ActionRequired.VerificationRequired(
                    response.errors.paymentErrors(),
                    serverResponseData = base64Encoder.decode(response.encrypted_emv_data!!)
                )
              } else if (inputMethod == CHIP || inputMethod == CONTACTLESS) {
                CreatePaymentResult.PaymentFailure.BadRequestError(response.errors.paymentErrors())
              } else {
                CreatePaymentResult.PaymentFailure.ActionRequired.VerificationRequired(
                    response.errors.paymentErrors(),
                    // no EMV data came back; pass a zero-filled placeholder
                    serverResponseData = ByteArray(20)
                )
              }
            }
            MISSING_ACCOUNT_TYPE ->
              CreatePaymentResult.PaymentFailure.MissingAccountTypeError(response.errors.paymentErrors())
            INSUFFICIENT_PERMISSIONS ->
              CreatePaymentResult.PaymentFailure.InsufficientPermissionsError(response.errors.paymentErrors())
            INSUFFICIENT_FUNDS ->
              CreatePaymentResult.PaymentFailure.InsufficientFundsError(response.errors.paymentErrors())
            CHIP_INSERTION_REQUIRED ->
              CreatePaymentResult.PaymentFailure.InsertionRequired(response.errors.paymentErrors())
            INVALID_LOCATION ->
              CreatePaymentResult.PaymentFailure.InvalidLocation(response.errors.paymentErrors())
            else -> CreatePaymentResult.PaymentFailure.Declined(response.errors.paymentErrors())
          }
        }
      }
    }
  }

  /**
   * INITIAL_RETRY_DELAY is read in seconds because every retrying call passes SECONDS with it.
   */
  companion object {
    private const val MAX_RETRIES_FIRST_PARTY_CREATION = 1
    private const val MAX_RETRIES = 4
    private const val INITIAL_RETRY_DELAY = 1L

    /**
     * These are fallback lists for responses that carry no usable server errors. Each is built
     * from enum names with empty detail and field. authenticationError, networkError and
     * serverError are not private, so code outside this class may refer to them.
     */
    val authenticationError =
      PaymentError(AUTHENTICATION_ERROR.toString(), UNAUTHORIZED.toString(), "", "")
    val networkError =
      PaymentError(API_ERROR.toString(), REQUEST_TIMEOUT.toString(), "", "")
    val serverError =
      PaymentError(API_ERROR.toString(), INTERNAL_SERVER_ERROR.toString(), "", "")
    /**
     * clientError is private and is used only when a client-error or rejected response has no
     * readable body, or when create maps a category it has no outcome for.
     */
    private val clientError =
      PaymentError(INVALID_REQUEST_ERROR.toString(), BAD_REQUEST.toString(), "", "")

    /**
     * Translates a receipted error response from a get payment endpoint the appropriate
     * [GetPaymentResult] failure outcome.
     */
    fun toGetPaymentFailureResult(response: GetPaymentResponse?): GetPaymentResult {
      // Unlike the create translator, API_ERROR, PAYMENT_METHOD_ERROR and any other uncovered
      // category fall into else and become ServerError, and no code is split out of
      // INVALID_REQUEST_ERROR. For example, a rejected get with no errors gets the synthetic
      // API_ERROR and is reported as ServerError.
      when (response) {
        null -> return GetPaymentResult.GetPaymentFailure.SdkInternalError(
            listOf(clientError)
        )

        else -> {
          val controllingError = response.errors.getControllingError()
          return when (controllingError.category) {
            AUTHENTICATION_ERROR ->
              if (controllingError.code == Error.Code.INSUFFICIENT_SCOPES)
                GetPaymentResult.GetPaymentFailure.PaymentAccountAuthorizationFailure(response.errors.paymentErrors())
              else
                GetPaymentResult.GetPaymentFailure.AuthenticationError(response.errors.paymentErrors())

            RATE_LIMIT_ERROR -> GetPaymentResult.GetPaymentFailure.NetworkError(response.errors.paymentErrors())

            INVALID_REQUEST_ERROR -> GetPaymentResult.GetPaymentFailure.SdkInternalError(response.errors.paymentErrors())

            else -> GetPaymentResult.GetPaymentFailure.ServerError(response.errors.paymentErrors())
          }
        }
      }
    }

    /**
     * Translates a receipted error response from a complete payment endpoint the appropriate
     * [CompletePaymentResult] failure outcome.
     */
    fun toCompletePaymentFailureResult(response: CompletePaymentResponse?): CompletePaymentResult {
      // The when has no else and lists every category. Null, REFUND_ERROR,
      // MERCHANT_SUBSCRIPTION_ERROR and EXTERNAL_VENDOR_ERROR throw IllegalStateException, which
      // fails the stream. PAYMENT_METHOD_ERROR is reported as ServerError here, not as a decline
      // as in create.
      when (response) {
        null -> return CompletePaymentResult.PaymentFailure.SdkInternalError(
            listOf(clientError)
        )

        else -> {
          return when (response.errors.getControllingError().category) {
            null, REFUND_ERROR, MERCHANT_SUBSCRIPTION_ERROR, EXTERNAL_VENDOR_ERROR -> throw IllegalStateException()
            AUTHENTICATION_ERROR ->
              CompletePaymentResult.PaymentFailure.AuthorizationFailure(response.errors.paymentErrors())

            RATE_LIMIT_ERROR ->
              CompletePaymentResult.PaymentFailure.NetworkError(response.errors.paymentErrors())

            INVALID_REQUEST_ERROR, API_ERROR ->
              CompletePaymentResult.PaymentFailure.SdkInternalError(response.errors.paymentErrors())

            PAYMENT_METHOD_ERROR ->
              CompletePaymentResult.PaymentFailure.ServerError(response.errors.paymentErrors())
          }
        }
      }
    }

    /**
     * This is used by get(). A missing payment fails the stream through requireNotNull instead of
     * producing a failure result.
     */
    fun toGetPaymentSuccessResult(response: Okay.Accepted<GetPaymentResponse>): GetPaymentResult {
      val payment = requireNotNull(response.response.payment) {
        "Accepted response ${response.response} must have a non-null payment."
      }
      return GetPaymentResult.SuccessfulGetPayment(payment.toPayment())
    }

    fun toCompletePaymentSuccessResult(response: Okay.Accepted<CompletePaymentResponse>): CompletePaymentResult {
      val payment = requireNotNull(response.response.payment) {
        "Accepted response ${response.response} must have a non-null payment."
      }
      return CompletePaymentResult.SuccessfulPayment(payment.toPayment())
    }

    /**
     * Picks the error that decides the outcome when the server returns several. An empty list
     * yields a generic API_ERROR / INTERNAL_SERVER_ERROR. Otherwise an AUTHENTICATION_ERROR wins
     * at once; RATE_LIMIT_ERROR and EXTERNAL_VENDOR_ERROR replace the current choice;
     * INVALID_REQUEST_ERROR and API_ERROR replace it unless it is a RATE_LIMIT_ERROR;
     * PAYMENT_METHOD_ERROR and MERCHANT_SUBSCRIPTION_ERROR never do. A missing category or a
     * REFUND_ERROR is an illegal state.
     */
    private fun List<Error>.getControllingError(): Error {
      // A single error wins without its category being checked. The null and REFUND_ERROR check
      // below therefore applies only to lists of two or more.
      if (size == 1) return this[0]
      if (size == 0) {
        // Because an empty list yields this synthetic API_ERROR, an empty rejection becomes
        // SdkInternalError in the create and proposal translators, ServerError in
        // toGetPaymentFailureResult and toEmvDataResult, and SdkInternalError in
        // toCompletePaymentFailureResult. In each case the result carries an empty list, because
        // paymentErrors returns empty.
        return Error.Builder()
            .category(Error.Category.API_ERROR)
            .code(Error.Code.INTERNAL_SERVER_ERROR)
            .detail("A general server error occurred")
            .field("")
            .build()
      }

      // Here is a trace for [PAYMENT_METHOD_ERROR, API_ERROR, RATE_LIMIT_ERROR,
      // INVALID_REQUEST_ERROR]. current starts as the payment-method error. The first element is
      // also a payment-method error and is skipped. API_ERROR replaces current, and
      // RATE_LIMIT_ERROR replaces it again. INVALID_REQUEST_ERROR is then skipped because current
      // is rate-limited, so the result is RATE_LIMIT_ERROR.
      var current = this[0]
      fun Error.isHigherPriorityThanCurrent(): Boolean = when (category) {
        null, REFUND_ERROR -> throw IllegalStateException(this.toString())
        EXTERNAL_VENDOR_ERROR, RATE_LIMIT_ERROR -> true
        AUTHENTICATION_ERROR -> true
        // current is read each time this is called, so the answer depends on what the loop has
        // chosen so far, not on the first element.
        INVALID_REQUEST_ERROR, API_ERROR -> current.category != RATE_LIMIT_ERROR
        PAYMENT_METHOD_ERROR, MERCHANT_SUBSCRIPTION_ERROR -> false
      }
      // The loop also visits this[0], which is already current. That visit can only return early
      // for an authentication error or throw for a null or REFUND_ERROR category; otherwise it
      // leaves the choice unchanged.
      for (error in this) {
        if (error.isHigherPriorityThanCurrent()) {
          if (error.category == AUTHENTICATION_ERROR) return error
          current = error
        }
      }
      return current
    }

    /**
     * A null or empty list gives an empty list, which is why the session-expired branches can call
     * this on a possibly null error list. Each server error becomes a PaymentError made from its
     * category and code enum names plus its detail and field, in the original order.
     */
    fun List<Error>?.paymentErrors(): List<PaymentError> =
      if (this.isNullOrEmpty()) {
        emptyList()
      } else {
        map { error ->
          PaymentError(
              error.category.name,
              error.code.name,
              error.detail,
              error.field
          )
        }
      }

    /**
     * The controlling error and the full converted list are both computed first, and the result
     * reports every error, not only the controlling one. PAYMENT_METHOD_ERROR throws here, unlike
     * in the create translator. For example, [API_ERROR, RATE_LIMIT_ERROR] picks RATE_LIMIT_ERROR
     * and gives NetworkError carrying both errors.
     */
    fun List<Error>.toEmvDataResult(): SetEmvDataResult.Failure {
      val controllingError = getControllingError()
      val errors = paymentErrors()

      return when (controllingError.category) {
        null, PAYMENT_METHOD_ERROR, REFUND_ERROR, MERCHANT_SUBSCRIPTION_ERROR, EXTERNAL_VENDOR_ERROR ->
          throw IllegalStateException(controllingError.toString())
        AUTHENTICATION_ERROR -> SetEmvDataResult.Failure.AuthorizationError(errors)
        RATE_LIMIT_ERROR -> SetEmvDataResult.Failure.NetworkError(errors)
        INVALID_REQUEST_ERROR -> SetEmvDataResult.Failure.SdkInternalError(errors)
        API_ERROR -> SetEmvDataResult.Failure.ServerError(errors)
      }
    }
  }
}
