/*
 * Runs one payment as a Workflow state machine. The props pick a starting state, and each render
 * turns the current PaymentEngineState into a PaymentEngineRendering while it starts the workers,
 * side effects and child workflows that state needs. Outputs from children and workers become
 * WorkflowActions, mostly built by actionFactory, and those actions move the engine to its next
 * state. Card-present input goes through an EMV child, QR and manual entry through children from a
 * separate Dagger component, e-money through its own workflow, and the remaining sources through a
 * server create call. Failures lead to fatal or retryable error states whose idle timers end in
 * cancellation, and Approved finishes after a short success delay.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.cardreader.lcr.EcrFeatureNativeInterface
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness.NotReady
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.payment.CardConverter
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.posencryption.HieroglyphKeyProperties
import com.squareup.posencryption.HieroglyphKeyProviderRequirementChecker
import com.squareup.posencryption.HieroglyphKeyResult
import com.squareup.posencryption.HieroglyphKeyWorkflow
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper
import com.squareup.sdk.mobilepayments.cardreader.CardEntryMethod
import com.squareup.sdk.mobilepayments.cardreader.toCardDescription
import com.squareup.sdk.mobilepayments.core.ErrorDetails
import com.squareup.sdk.mobilepayments.firstparty.payment.InternalAlternatePaymentMethod.InternalPaymentMethodTag
import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.payment.Payment
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyRequestType
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflow
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowOutput
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowProps
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.FeatureIsNotActivated
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ClientFatalErrorReason.InvalidRequestError
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.DeclinedByServer
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.InsertionRequiredError
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.InsufficientFunds
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.InvalidLocationError
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.PaymentAccountAuthorizationError
import com.squareup.sdk.mobilepayments.payment.engine.FatalErrorReason.ServerFatalErrorReason.SessionExpired
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineOutput.Result.Canceled.CanceledReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.PaymentMethod
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering.Processing.ProcessingReason
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineState.InPayment.AuthorizingWithServer.AuthorizingWithServerPayload
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason.NetworkError
import com.squareup.sdk.mobilepayments.payment.engine.RetryableErrorReason.RetryableNetworkErrorReason.ServerError
import com.squareup.sdk.mobilepayments.payment.engine.di.DaggerPaymentEngineComponent
import com.squareup.sdk.mobilepayments.payment.engine.di.PaymentEngineChildWorkflows
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvRendering
import com.squareup.sdk.mobilepayments.payment.engine.emv.EmvWorkflowOutput
import com.squareup.sdk.mobilepayments.payment.engine.processing.ManualEntryProcess
import com.squareup.sdk.mobilepayments.payment.engine.processing.QrScanProcess
import com.squareup.sdk.mobilepayments.payment.engine.processing.toQrPaymentDetails
import com.squareup.sdk.mobilepayments.services.payment.Base64Encoder
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CompletePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentProposalResult
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentRequestFactory
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentError
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import com.squareup.settings.server.Features
import com.squareup.thread.Main
import com.squareup.util.bitmap.BitmapConverter
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.WorkflowAction.Companion.noAction
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import io.reactivex.BackpressureStrategy
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * The payment engine which is responsible for all of the payment logic.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(
  boundType = PaymentEngine::class,
  scope = LoggedInScope::class
)
/**
 * The engine uses the parameters kept as private vals itself. The unmarked parameters go only into
 * the child component built for childWorkflows. cardreaderPayments, serverMessenger, analytics,
 * requestFactory, cardreaders and features are used both here and by that component.
 */
@Suppress("LongParameterList")
internal class RealPaymentEngine @Inject constructor(
  @BasedOnEnvironment
  private val cardreaderPayments: CardreaderPayments,
  private val serverMessenger: PaymentServiceMessenger,
  private val backgroundObserver: ApplicationStateObserver,
  @Main
  private val mainScheduler: Scheduler,
  private val analytics: MobilePaymentsSdkAnalytics,
  @BasedOnEnvironment
  private val cardreaders: Cardreaders,
  private val features: Features,
  private val actionFactory: PaymentEngineActionFactory,
  private val requestFactory: CreatePaymentRequestFactory,
  private val emoneyWorkflow: EmoneyWorkflow,
  private val hieroglyphKeyWorkflow: HieroglyphKeyWorkflow,
  private val hieroglyphRequirementChecker: HieroglyphKeyProviderRequirementChecker,
  pushPaymentServiceHelper: PushPaymentServiceHelper,
  qrCodeHelper: QrCodeHelper,
  bitmapConverter: BitmapConverter,
  pushPaymentBuyerLinkHelper: PushPaymentBuyerLinkHelper,
  cardConverter: CardConverter,
  ecrFeatureNativeInterface: EcrFeatureNativeInterface,
  hieroglyphKeyEncryptor: HieroglyphKeyEncryptor,
  base64Encoder: Base64Encoder
) : StatefulWorkflow<PaymentEngineProperties,
  PaymentEngineState, PaymentEngineOutput, PaymentEngineRendering>(),
  PaymentEngine {
  /**
   * Chooses the first state from the props alone and ignores the snapshot, because snapshotState
   * always returns null. A create call with no continuation waits for method selection. A swipe
   * continuation goes straight to processing that swipe, and an e-money continuation goes straight
   * to the e-money request. A complete call goes to capturing the given payment id.
   */
  override fun initialState(
    props: PaymentEngineProperties,
    snapshot: Snapshot?
  ): PaymentEngineState {
    return when (props) {
      is PaymentEngineProperties.CreatePaymentProperties -> {
        // A null firstPartyParameters and NoContinuation are handled the same way, so a caller
        // without first-party parameters always starts at method selection.
        when (val paymentContinuation = props.firstPartyParameters?.paymentContinuation) {
          null, PaymentEngineProperties.PaymentContinuation.NoContinuation -> {
            InPayment.WaitingForMethodSelection()
          }
          is PaymentEngineProperties.PaymentContinuation.SwipeContinuation -> {
            // A continued swipe never carries fallback, so FallbackType.NONE is fixed here. The
            // card is converted into the description type that the processing rendering shows.
            InPayment.Processing.ProcessingSwipe(
              fallbackType = CreatePaymentParameters.FallbackType.NONE,
              card = paymentContinuation.card.toCardDescription(),
              cardBytes = paymentContinuation.cardBytes,
              readerType = paymentContinuation.readerType,
            )
          }
          is PaymentEngineProperties.PaymentContinuation.EmoneyContinuation -> {
            // Maps the two e-money continuation kinds onto the request type that
            // renderOnlineProcessingChild later branches on to build the e-money props.
            val requestType = when (paymentContinuation) {
              is PaymentEngineProperties.PaymentContinuation.EmoneyContinuation.CheckBalanceContinuation -> {
                EmoneyRequestType.CHECK_BALANCE
              }
              is PaymentEngineProperties.PaymentContinuation.EmoneyContinuation.PaymentProcessingContinuation -> {
                EmoneyRequestType.PAYMENT_PROCESSING
              }
            }
            InPayment.Processing.ProcessingEmoneyRequest(
              requestType = requestType,
              brand = paymentContinuation.brand
            )
          }
        }
      }
      is PaymentEngineProperties.CompletePaymentProperties -> {
        // Capturing needs only the payment id. completePayment builds its parameters from this id
        // with amountMoney left null.
        InPayment.CapturingWithoutCardPresent(props.paymentId)
      }
    }
  }

  /**
   * Child workflows built from the payment engine's own dependency graph.
   */
  private val childWorkflows: PaymentEngineChildWorkflows =
    DaggerPaymentEngineComponent.factory()
      .create(
        serverMessenger,
        pushPaymentServiceHelper,
        qrCodeHelper,
        bitmapConverter,
        cardreaderPayments,
        requestFactory,
        pushPaymentBuyerLinkHelper,
        analytics,
        cardConverter,
        ecrFeatureNativeInterface,
        hieroglyphKeyEncryptor,
        base64Encoder,
        cardreaders,
        features
      )
      .childWorkflows

  /**
   * Every render logs the state first and then dispatches on its type. Each branch either hands
   * rendering to a child (method selection, processing) or starts its workers and then builds the
   * screen with toRendering. Workers and side effects started here keep running only while later
   * renders keep asking for them under the same key, so moving to another state stops the ones
   * that state doesn't request.
   */
  override fun render(
    renderProps: PaymentEngineProperties,
    renderState: PaymentEngineState,
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ): PaymentEngineRendering {
    // Runs before dispatch so that every state is logged the same way, whichever branch renders
    // it.
    logState(context, renderState)
    when (renderState) {
      is InPayment -> {
        // Called for every InPayment branch. FatalError and Approved don't call it, so once the
        // engine reaches those states the background observer stops and backgrounding no longer
        // produces an action.
        setupApplicationBackgroundedStateListener(context, renderState)

        return when (renderState) {
          is InPayment.AwaitingPinEntry -> {
            // Digit, clear and submit input for this state arrives through the rendering's
            // handlers, so nothing runs here.
            noopHandledByRendering()
            toRendering(renderState, context, renderProps)
          }

          is InPayment.WaitingForMethodSelection -> {
            // Method selection is rendered by the EMV child, which watches for taps, dips and
            // swipes. The cast relies on only CreatePaymentProperties leading into create-flow
            // states.
            renderEmvChild(
              context,
              renderState,
              renderProps as PaymentEngineProperties.CreatePaymentProperties
            )
          }

          is InPayment.AuthorizingWithServer -> {
            // Starts the create-payment call under a constant key, or keeps it running on later
            // renders. The screen itself comes from toRendering.
            handleAuthorizationWithServer(
              context,
              renderState,
              renderProps as PaymentEngineProperties.CreatePaymentProperties
            )

            // Shows a processing screen with the card from a card payload, if there is one.
            toRendering(renderState, context, renderProps)
          }
          is InPayment.FetchingEbtKey -> {
            // Renders the key workflow only for its outputs. Its own rendering is discarded, and
            // the screen comes from toRendering as a FetchingEbtKey processing view.
            handleFetchingEbtKey(context)
            toRendering(renderState, context, renderProps)
          }
          is InPayment.AwaitingEbtAccountTypeEntry -> {
            noopHandledByRendering()
            toRendering(renderState, context, renderProps)
          }

          is InPayment.Processing -> {
            // Processing states are sent to the offline or online handler depending on
            // props.processOffline.
            renderProcessingChild(
              context,
              renderState,
              renderProps as PaymentEngineProperties.CreatePaymentProperties
            )
          }
          is InPayment.CapturingWithoutCardPresent -> {
            // The cast holds because only CompletePaymentProperties produces
            // CapturingWithoutCardPresent in initialState.
            completePayment(
              context,
              renderState,
              renderProps as PaymentEngineProperties.CompletePaymentProperties
            )

            // With TMN data in the props this already shows the e-money success screen while the
            // capture is still running.
            toRendering(renderState, context, renderProps)
          }

          is InPayment.RetryableNetworkError -> {
            // Logs the error once and starts the idle timer. The screen offers retry, cancel and
            // alternate methods.
            handleRetryableNetworkError(context, renderState)
            toRendering(renderState, context, renderProps)
          }
        }
      }
      is PaymentEngineState.FatalError -> {
        // Logs the reason and starts the no-interaction timer, then shows a fatal screen whose
        // only handler cancels the payment.
        handleFatalError(context, renderState)
        return toRendering(
          renderState,
          context,
          renderProps
        )
      }
      is PaymentEngineState.Approved -> {
        // Approved waits for the success delay before finishing. toRendering may instead redraw
        // the previous state when first-party props ask to skip the approved screen.
        handleApproved(context)
        return toRendering(renderState, context, renderProps)
      }
    }
  }

  /**
   * Renders the EMV child under its class name as key. WaitingForMethodSelection, ProcessingEmv
   * and ProcessingManualEntry all render it, so the same child keeps running as the engine moves
   * between those states and the reader interaction isn't restarted. Each EMV output maps to
   * exactly one action. Events change the engine state while the child keeps running, and results
   * settle the payment through approval, failure mapping, cancellation or a payload forwarded to
   * the parent.
   */
  private fun renderEmvChild(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    renderState: InPayment,
    props: PaymentEngineProperties.CreatePaymentProperties
  ): PaymentEngineRendering {
    val rendering = context.renderChild(
      childWorkflows.emvWorkflow,
      props = props,
      key = childWorkflows.emvWorkflow::class.java.simpleName,
    ) { emvOutput ->
      when (emvOutput) {
        is EmvWorkflowOutput.Event.PaymentNoLongerCancelable -> {
          // This action is also used for the AuthorizingWithServer event further down, so both
          // outputs lead to the same not-cancelable processing step.
          actionFactory.processingEmvStateNotCancelable()
        }

        is EmvWorkflowOutput.Event.NfcTimeout -> {
          actionFactory.nfcTimeout()
        }
        is EmvWorkflowOutput.Event.Processing -> {
          // Processing and CollectingPin map to the same action and differ only in the input
          // method and cancel flag they carry.
          actionFactory.beginEmvProcessing(emvOutput.inputMethod, emvOutput.isCancelable)
        }
        is EmvWorkflowOutput.Event.CollectingPin -> {
          actionFactory.beginEmvProcessing(emvOutput.inputMethod, emvOutput.isCancelable)
        }
        is EmvWorkflowOutput.Event.RetryableError -> {
          // Splits retryable errors by kind, because reader errors and network errors are shown
          // through different actions.
          when (val reason = emvOutput.reason) {
            is RetryableErrorReason.RetryableReaderErrorReason -> {
              actionFactory.showRetryableReaderError(reason)
            }

            is RetryableErrorReason.RetryableNetworkErrorReason -> {
              actionFactory.showRetryableNetworkError(reason)
            }
          }
        }
        is EmvWorkflowOutput.Result.Canceled -> {
          actionFactory.cancelPayment(emvOutput.reason)
        }
        is EmvWorkflowOutput.Result.CardSwiped -> {
          actionFactory.beginSwipeProcessing(
            emvOutput.successfulSwipe,
            emvOutput.fallbackType
          )
        }
        is EmvWorkflowOutput.Result.FatalError -> {
          actionFactory.showFatalError(
            emvOutput.reason,
            emvOutput.errors
          )
        }
        is EmvWorkflowOutput.Result.EmvPaymentFailure -> {
          // EMV authorization failures use the same mapping as a server create call. Card, QR,
          // manual and server-created payments therefore reach identical fatal or retryable states
          // for the same server error.
          handleCreatePaymentFailure(emvOutput.failure)
        }
        is EmvWorkflowOutput.Result.EmvPaymentSuccess -> {
          // Both signature flags are passed on, so the approval step can tell a signature the
          // reader asked for from one the issuer asked for.
          actionFactory.approveAuthorizedPaymentAfterSuccess(
            emvOutput.payment,
            emvOutput.readerRequestsSignature,
            emvOutput.issuerRequestsSignature
          )
        }
        is EmvWorkflowOutput.Result.VasResponseOutput -> {
          actionFactory.outputReaderVasPayment(emvOutput.readerVasResponse)
        }
        EmvWorkflowOutput.Event.CollectingEcrPin -> {
          actionFactory.collectingEcrPin()
        }
        is EmvWorkflowOutput.Event.AuthorizingWithServer -> {
          actionFactory.processingEmvStateNotCancelable()
        }
        is EmvWorkflowOutput.Event.NoReadersAvailable -> actionFactory.noReadersAvailable()
        is EmvWorkflowOutput.Result.OfflineEmvResult -> {
          // An offline EMV result isn't approved here. Its payload goes straight to the parent as
          // a PaymentPayload.
          actionFactory.forwardPaymentPayloadToParent(
            emvOutput.payload as PaymentEngineOutput.Result.PaymentPayload
          )
        }
      }
    }

    // When method selection carries the InsertionRequired reader error, the engine draws its own
    // retry screen from the state. The EMV child is still rendered for its outputs, but its
    // rendering is ignored, so the cancel and retry handlers come from actionFactory.
    return if (
      renderState is InPayment.WaitingForMethodSelection &&
      renderState.retryableErrorReason == RetryableErrorReason.RetryableReaderErrorReason.InsertionRequired
    ) {
      toRendering(
        state = renderState,
        context = context,
        props = props
      )
    } else {
      // In every other case the child's rendering is converted, which rebuilds cancel handlers and
      // adds the alternate payment methods.
      rendering.toPaymentEngineRendering(context, props)
    }
  }

  /**
   * Offline mode supports only EMV and swipe. The offline handler turns every other processing
   * state into a no-network fatal screen.
   */
  private fun renderProcessingChild(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    state: InPayment.Processing,
    props: PaymentEngineProperties.CreatePaymentProperties
  ): PaymentEngineRendering = when {
    props.processOffline -> {
      renderOfflineProcessingChild(context, state, props)
    }

    else -> {
      renderOnlineProcessingChild(context, state, props)
    }
  }

  /**
   * Handles each Processing state when online. Swipe, card on file, house account, cash and
   * external share one path: an instant worker fires once and moves to AuthorizingWithServer with
   * a payload from toPayload. E-money, QR and manual entry render children whose outputs map to
   * actions, and EMV reuses renderEmvChild. Any other processing state gets a plain authorizing
   * screen.
   */
  private fun renderOnlineProcessingChild(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    state: InPayment.Processing,
    props: PaymentEngineProperties.CreatePaymentProperties
  ): PaymentEngineRendering {
    // amountMoney is the base amount given to e-money and used to rebuild e-money payments.
    // totalMoney, built from totalAmount(), is what the QR flow charges. Both use the base
    // amount's currency.
    val amountMoney = props.apiParameters.amountMoney
    val totalMoney = Money(
      props.apiParameters.totalAmount(),
      amountMoney.currencyCode
    )
    return when (state) {
      is InPayment.Processing.ProcessingEmv -> {
        renderEmvChild(context, state, props)
      }

      is InPayment.Processing.ProcessingSwipe,
      is InPayment.Processing.ProcessingCardOnFile,
      is InPayment.Processing.ProcessingHouseAccount,
      is InPayment.Processing.ProcessingCash,
      is InPayment.Processing.ProcessingExternal -> {
        // The instant worker emits once on start. Keying it by input method name means it runs
        // once per stay in that processing state, and the action it triggers moves the engine to
        // AuthorizingWithServer, which no longer requests it.
        context.runningWorker(
          instantWorker,
          key = state.inputMethod.name,
        ) {
          actionFactory.authorizeWithServer(state.toPayload())
        }
        // Only a swipe has a card to show. Every other source renders with card null, and card
        // presence is never required at this point.
        PaymentEngineRendering.Processing(
          ProcessingReason.Authorizing(
            card = (state as? InPayment.Processing.ProcessingSwipe)?.card,
            inputMethod = state.inputMethod,
            cardPresenceRequired = false
          )
        )
      }

      is InPayment.Processing.ProcessingEmoneyRequest -> {
        // A balance check needs only the currency and brand. Payment processing also takes the
        // base amount and the full props so the child can build its own request.
        val emoneyRequestProps = when (state.requestType) {
          EmoneyRequestType.CHECK_BALANCE -> {
            EmoneyWorkflowProps.EmoneyCheckBalanceProps(
              currencyCode = amountMoney.currencyCode,
              brand = state.brand
            )
          }
          EmoneyRequestType.PAYMENT_PROCESSING -> {
            EmoneyWorkflowProps.EmoneyPaymentProcessingProps(
              amount = amountMoney,
              brand = state.brand,
              paymentProperties = props
            )
          }
        }

        context.renderChild(
          emoneyWorkflow,
          props = emoneyRequestProps,
          key = emoneyWorkflow::class.java.simpleName
        ) {
          when (it) {
            is EmoneyWorkflowOutput.CheckBalanceComplete -> {
              actionFactory.completeCheckBalance()
            }

            is EmoneyWorkflowOutput.CheckBalanceCancel -> {
              actionFactory.cancelCheckBalance()
            }

            is EmoneyWorkflowOutput.PaymentProcessingComplete -> {
              // Keeps the remaining balance from the returned payment when it has one, and
              // otherwise fills it from the balance reported with the output.
              val outputPayment = it.payment.buildUpon()
                .remainingBalance(it.payment.remainingBalance ?: it.remainingBalance)
                .build()

              actionFactory.finishSuccessfulEmoneyPayment(outputPayment)
            }

            is EmoneyWorkflowOutput.PaymentProcessingCompleteWithoutDetails -> {
              // When the child reports only an id, a completed card payment is rebuilt locally
              // from that id, the base amount and the props' location. An empty location id is
              // used when the props have none.
              actionFactory.finishSuccessfulEmoneyPayment(
                Payment.OnlinePayment.Builder(
                  id = it.paymentId,
                  money = amountMoney,
                  status = Payment.Status.COMPLETED,
                  locationId = props.apiParameters.locationId ?: "",
                  sourceType = Payment.SourceType.CARD
                )
                  .remainingBalance(it.remainingBalance)
                  .build()
              )
            }
            is EmoneyWorkflowOutput.PaymentProcessingReaderCancel -> {
              actionFactory.cancelPayment(CanceledReason.UserCanceled)
            }

            is EmoneyWorkflowOutput.PaymentProcessingUserCanceledRetryableError -> {
              actionFactory.cancelPayment(
                CanceledReason.EmoneyUserCanceledAfterRetryableError(it.reason)
              )
            }
            is EmoneyWorkflowOutput.PaymentProcessingUserCanceledFatalError -> {
              actionFactory.cancelPayment(
                CanceledReason.EmoneyUserCanceledAfterFatalError(it.reason)
              )
            }
            is EmoneyWorkflowOutput.PaymentInteractionError.ErrorStartingTmnInteraction -> {
              // Reader-readiness failures at the start of a TMN interaction are mapped by
              // handleErrorStartingInteractionReason.
              handleErrorStartingInteractionReason(it.reason)
            }
            is EmoneyWorkflowOutput.PaymentInteractionError.ReaderBecameUnavailableForTmn -> {
              // The NotReady reason's simple class name is used as the error code, uppercased, and
              // also as the details. For example, a reason named NotConnected gives the code
              // NOTCONNECTED with details NotConnected.
              val reasonName = it.reason::class.java.simpleName
              actionFactory.showFatalError(
                FatalErrorReason.ReaderFatalErrorReason.CardReaderRemoved,
                listOf(
                  ErrorDetails("CARDREADER", reasonName.uppercase(), reasonName)
                )
              )
            }
            is EmoneyWorkflowOutput.PaymentProcessingFailure -> {
              // E-money proposal failures go through handleCreatePaymentProposalFailure, a smaller
              // mapping than the one for create failures.
              handleCreatePaymentProposalFailure(it.failure)
            }
          }
        }
      }

      is InPayment.Processing.ProcessingQrPayment -> {
        // The QR child receives a lambda rather than ready parameters, so create parameters are
        // built only once a scanned payload exists, with the QR source data added to the props.
        val qrScanProcessProps = QrScanProcess.QrScanProcessProps(
          totalMoney,
          state.type,
          { payload ->
            CreatePaymentParameterFactory.toCreatePaymentParameters(
              props,
              cardreaderPayments,
              CreatePaymentParameters.SourceDataParameters.forQrScan(payload)
            )
          },
          state.transactionId,
          state.buyer
        )

        // Keyed by the process class name, so the same QR child keeps its state across renders of
        // this processing state.
        context.renderChild(
          childWorkflows.qrScan,
          props = qrScanProcessProps,
          key = QrScanProcess::class.java.simpleName
        ) {
          when (it) {
            is QrScanProcess.QrScanProcessResult.FatalError -> {
              actionFactory.showFatalError(it.reason)
            }
            is QrScanProcess.QrScanProcessResult.PaymentFailure -> {
              handleCreatePaymentFailure(it.failure)
            }
            is QrScanProcess.QrScanProcessResult.Success -> {
              // A QR payment never asks for a signature, so both signature flags are false.
              actionFactory.approveAuthorizedPaymentAfterSuccess(it.payment, false, false)
            }
            is QrScanProcess.QrScanProcessResult.Canceled -> {
              actionFactory.cancelPayment(CanceledReason.UserCanceled)
            }
            is QrScanProcess.QrScanProcessResult.BuyerScannedQrCode,
            is QrScanProcess.QrScanProcessResult.QrCodeLoaded,
            QrScanProcess.QrScanProcessResult.QrCodeExpired -> {
              // No action
              noAction()
            }
          }
        }
      }

      is InPayment.Processing.ProcessingManualEntry -> {
        // The EMV child keeps running during manual entry, so a tap or dip can still arrive. Its
        // rendering isn't shown and is kept only so that NFC can be restarted if manual entry is
        // cancelled.
        val emvRendering = renderEmvChild(context, state, props)

        context.renderChild(
          childWorkflows.manualEntry,
          props = props,
          key = ManualEntryProcess::class.java.simpleName
        ) {
          // Manual entry results either settle the payment, using the same signature and failure
          // handling as other card paths, or leave manual entry.
          when (it) {
            is ManualEntryProcess.ManualEntryProcessResult.OnlineManualEntryResult -> {
              when (val paymentResult = it.paymentResult) {
                is CreatePaymentResult.SuccessfulPayment -> {
                  actionFactory.approveAuthorizedPaymentAfterSuccess(
                    paymentResult.payment,
                    false,
                    paymentResult.issuerRequestsSignature
                  )
                }
                is CreatePaymentResult.PaymentFailure -> {
                  handleCreatePaymentFailure(paymentResult)
                }
              }
            }
            is ManualEntryProcess.ManualEntryProcessResult.ManualEntryCanceled -> {
              // NFC is restarted only when the EMV child was showing its Starting screen, which is
              // the only rendering that has a restart handler.
              if (emvRendering is PaymentEngineRendering.Starting) {
                emvRendering.restartNfcHandler()
              }

              // Cancelling manual entry returns to method selection instead of cancelling the
              // payment, while a timeout cancels the payment outright.
              actionFactory.returnToMethodSelection()
            }
            is ManualEntryProcess.ManualEntryProcessResult.ManualEntryTimedOut -> {
              actionFactory.cancelPayment(CanceledReason.ManualCardEntryTimeout)
            }
          }
        }
      }

      else -> PaymentEngineRendering.Processing(
        ProcessingReason.Authorizing(
          card = null,
          inputMethod = state.inputMethod,
          cardPresenceRequired = false
        )
      )
    }
  }

  /**
   * In offline mode, EMV reuses the shared child and a swipe is handed to offline processing
   * without a server call. Every other source shows a NoNetwork fatal screen whose cancel reason
   * records that the buyer cancelled instead of going offline.
   */
  private fun renderOfflineProcessingChild(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    state: InPayment.Processing,
    props: PaymentEngineProperties.CreatePaymentProperties
  ): PaymentEngineRendering = when (state) {
    is InPayment.Processing.ProcessingEmv -> {
      renderEmvChild(context, state, props)
    }

    is InPayment.Processing.ProcessingSwipe -> {
      renderProcessingSwipeOffline(context, state)
    }

    is InPayment.Processing.ProcessingEmoneyRequest,
    is InPayment.Processing.ProcessingCardOnFile,
    is InPayment.Processing.ProcessingQrPayment,
    is InPayment.Processing.ProcessingHouseAccount,
    is InPayment.Processing.ProcessingCash,
    is InPayment.Processing.ProcessingManualEntry,
    is InPayment.Processing.ProcessingExternal -> {
      // This fatal screen is built directly, without entering the FatalError state, so neither the
      // fatal analytics event nor the idle timer runs for it.
      PaymentEngineRendering.FatalError(
        FatalErrorReason.ClientFatalErrorReason.NoNetwork,
        actionFactory.cancelHandler(context, CanceledReason.UserCanceledInsteadOfOffline)
      )
    }
  }

  /**
   * Uses the same once-per-input-method instant worker as the online swipe path, but the swipe
   * payload goes to offline processing instead of AuthorizingWithServer.
   */
  private fun renderProcessingSwipeOffline(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    state: InPayment.Processing.ProcessingSwipe
  ): PaymentEngineRendering {
    context.runningWorker(
      instantWorker,
      state.inputMethod.name
    ) {
      // toPayload turns the swipe state into a SwipePayload that carries the card, raw bytes,
      // fallback type and reader type.
      actionFactory.processSwipePayloadOffline(state.toPayload())
    }

    return PaymentEngineRendering.Processing(
      reason = ProcessingReason.Authorizing(
        card = state.card,
        inputMethod = state.inputMethod,
        cardPresenceRequired = false
      )
    )
  }

  /**
   * The analytics side effect uses a constant key, so it runs once for as long as the engine stays
   * in FatalError. The timer's own key includes the state's hash, so a different FatalError state
   * restarts the 30-second countdown while re-renders of the same state keep it running. When the
   * timer fires, the payment is cancelled with the state's error details.
   */
  private fun handleFatalError(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    state: PaymentEngineState.FatalError
  ) {
    context.runningSideEffect(FATAL_ERROR_ANALYTICS) {
      analytics.logEvent(
        PaymentEngineActionEvent.ErrorEvent(state.reason.toLogString())
      )
    }

    context.runningWorker(
      worker = Worker.timer(FATAL_ERROR_TIMEOUT_MS, state.hashCode().toString()),
      key = ERROR_TIMEOUT_WORKER_KEY
    ) {
      actionFactory.cancelPayment(
        reason = CanceledReason.FatalErrorNoInteractionTimeout,
        errors = state.details
      )
    }
  }

  /**
   * Works like handleFatalError but uses NON_FATAL_ERROR_TIMEOUT_MS and cancels without error
   * details. The two timers share ERROR_TIMEOUT_WORKER_KEY, which works because they are never
   * requested in the same render.
   */
  private fun handleRetryableNetworkError(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    state: InPayment.RetryableNetworkError
  ) {
    context.runningSideEffect(NETWORK_ERROR_ANALYTICS) {
      analytics.logEvent(
        PaymentEngineActionEvent.RetryableNetworkErrorEvent(state.reason.toLogString())
      )
    }

    context.runningWorker(
      worker = Worker.timer(NON_FATAL_ERROR_TIMEOUT_MS, state.hashCode().toString()),
      key = ERROR_TIMEOUT_WORKER_KEY
    ) {
      actionFactory.cancelPayment(CanceledReason.NonFatalErrorNoInteractionTimeout)
    }
  }

  /**
   * delayWorker is a single shared instance, so the 2000 ms delay starts when Approved is first
   * rendered and later re-renders don't restart it.
   */
  private fun handleApproved(context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>) {
    context.runningWorker(
      worker = delayWorker,
      key = DELAYED_APPROVE_WORKER_KEY
    ) {
      actionFactory.finishSuccessfulPayment()
    }
  }

  /**
   * Captures an existing payment by id. Offline, an instant worker hands the parameters to offline
   * completion once. Online, the complete call runs as a worker. Success approves the
   * card-not-present payment, an authorization failure shows SessionExpired, an internal error
   * shows the first error as an invalid request, and network or server failures become retryable
   * errors.
   */
  private fun completePayment(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    renderState: InPayment.CapturingWithoutCardPresent,
    renderProps: PaymentEngineProperties.CompletePaymentProperties
  ) {
    val params = CompletePaymentParameters(
      paymentId = renderState.paymentId,
      amountMoney = null
    )
    if (renderProps.processOffline) {
      context.runningWorker(
        worker = instantWorker,
        key = COMPLETE_PAYMENT_OFFLINE_WORKER_KEY
      ) {
        actionFactory.completeCardNotPresentPaymentOffline(params)
      }
    } else {
      // A new worker is built on each render. Under the constant key the running call continues,
      // because the runtime treats workers of the same kind under the same key as the same work.
      val worker = serverMessenger.complete(params).asWorker()
      context.runningWorker(
        worker = worker,
        key = COMPLETE_PAYMENT_ONLINE_WORKER_KEY
      ) {
        // Logs only the result's class name, not its contents.
        log { "Complete payment result: ${it::class.java.simpleName}" }
        when (it) {
          is CompletePaymentResult.SuccessfulPayment -> {
            actionFactory.approveCardNotPresentPayment(it.payment)
          }
          is CompletePaymentResult.PaymentFailure.AuthorizationFailure -> {
            actionFactory.showFatalError(SessionExpired)
          }
          is CompletePaymentResult.PaymentFailure.SdkInternalError -> {
            actionFactory.showFatalError(InvalidRequestError(it.errors.first()))
          }
          is CompletePaymentResult.PaymentFailure.NetworkError -> {
            actionFactory.showRetryableNetworkError(NetworkError)
          }
          is CompletePaymentResult.PaymentFailure.ServerError -> {
            actionFactory.showRetryableNetworkError(ServerError)
          }
        }
      }
    }
  }

  /**
   * Builds create parameters from the props plus the unencrypted payload stored in the state, then
   * runs the create call under a constant key. Success finishes the payment and passes on the
   * issuer signature flag. Every failure goes through handleCreatePaymentFailure, the same mapping
   * used for EMV, QR and manual-entry failures.
   */
  private fun handleAuthorizationWithServer(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    state: InPayment.AuthorizingWithServer,
    props: PaymentEngineProperties.CreatePaymentProperties
  ) {
    val params = CreatePaymentParameterFactory.toCreatePaymentParameters(
      createPaymentProperties = props,
      unencryptedPayload = state.payload,
      cardreaderPayments = cardreaderPayments
    )

    val worker = serverMessenger.create(params).asWorker()
    context.runningWorker(
      worker = worker,
      key = CREATE_PAYMENT_WORKER_KEY
    ) {
      log { "Create payment result: ${it::class.java.simpleName}" }
      when (it) {
        is CreatePaymentResult.SuccessfulPayment -> {
          actionFactory.finishPaymentAfterSuccess(
            payment = it.payment,
            issuerRequestsSignature = it.issuerRequestsSignature
          )
        }
        is CreatePaymentResult.PaymentFailure -> {
          handleCreatePaymentFailure(it)
        }
      }
    }
  }

  /**
   * Maps the reason the reader couldn't start an e-money interaction. Reasons meaning the reader
   * isn't usable right now send the buyer back to method selection, and a stale dipped card shows
   * a retryable error asking for reinsertion.
   */
  private fun handleErrorStartingInteractionReason(
    notReady: NotReady
  ): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> = when (notReady) {
    is NotReady.InteractionNotSupported,
    NotReady.InPayment,
    NotReady.NotConnected,
    NotReady.Tampered,
    is NotReady.SecureSessionNotReady,
    is NotReady.FirmwareUpdateNotReady -> {
      actionFactory.returnToMethodSelection()
    }

    NotReady.MultipleDippedCards -> {
      TODO()
    }

    NotReady.StaleDippedCard -> {
      actionFactory.showRetryableReaderError(
        RetryableErrorReason.RetryableReaderErrorReason.CardLeftInReaderRequestReinsertion
      )
    }
  }

  /**
   * Renders the key workflow with props false. While the key is refreshing nothing happens. A
   * ready key triggers the account-type handler from actionFactory, a server error becomes a
   * retryable network error, and a denial is a fatal EBT error.
   */
  private fun handleFetchingEbtKey(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>
  ) {
    context.renderChild(
      hieroglyphKeyWorkflow,
      props = HieroglyphKeyProperties(false),
      key = hieroglyphKeyWorkflow::class.java.simpleName
    ) { hieroglyphKeyResult ->
      when (hieroglyphKeyResult) {
        HieroglyphKeyResult.HieroglyphKeyRefreshing -> {
          noAction()
        }
        is HieroglyphKeyResult.HieroglyphKeyReady -> {
          actionFactory.ebtAccountTypeSelectedHandler()
        }
        HieroglyphKeyResult.HieroglyphKeyFetchError.ServerError -> {
          actionFactory.showRetryableNetworkError(ServerError)
        }
        is HieroglyphKeyResult.HieroglyphKeyFetchError.ServerDenied -> {
          actionFactory.showFatalError(
            FatalErrorReason.EbtFatalErrorReason.EbtKeyDenied
          )
        }
      }
    }
  }

  /**
   * Marks the branches whose input arrives through rendering handlers rather than workers or
   * children.
   */
  private fun noopHandledByRendering() = Unit

  /**
   * Returning null means no state is saved, so a restored engine rebuilds everything from its
   * props.
   */
  override fun snapshotState(state: PaymentEngineState): Snapshot? = null

  /**
   * Emits once on the main thread after the success screen timeout.
   */
  private val delayWorker =
    Single.just(Unit)
      .delay(SUCCESS_SCREEN_TIMEOUT_MS, TimeUnit.MILLISECONDS, mainScheduler)
      .asWorker()

  /**
   * Emits Unit as soon as it is subscribed. It is shared by every run-once step, and each step
   * uses its own runningWorker key.
   */
  private val instantWorker = Single.just(Unit).asWorker()

  /**
   * Decides whether missing-PIN or missing-account-type failures can go down the EBT path.
   */
  private fun isEbtPaymentEnabled(): Boolean {
    return features.isEnabled(Features.Feature.ACCEPT_EBT_PAYMENTS_RSDK2)
  }

  // All InPayment states share one worker key, so moving between them doesn't restart the worker.
  private fun setupApplicationBackgroundedStateListener(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    inPaymentState: InPayment
  ) {
    // distinctUntilChanged stops repeated identical app states from producing duplicate actions,
    // and BUFFER keeps states that arrive faster than the workflow takes them. Only BACKGROUNDED
    // produces an action, and it passes along the InPayment state given to this render.
    context.runningWorker(
      worker = backgroundObserver.backgroundedState
        .distinctUntilChanged()
        .toFlowable(BackpressureStrategy.BUFFER)
        .asFlow()
        .asWorker(),
      key = BACKGROUND_OBSERVER_WORKER_KEY
    ) { appState ->
      if (appState == ApplicationStateObserver.State.BACKGROUNDED) {
        actionFactory.applicationWentToBackground(inPaymentState)
      } else {
        noAction()
      }
    }
  }

  /**
   * Builds the screens the engine draws from its own state, wiring handlers from actionFactory and
   * choosing a cancel reason for each state. Approved can recurse into its previous state when
   * first-party props ask to skip the approved screen. Processing states not matched earlier fall
   * through to a generic processing screen.
   */
  @Suppress("ComplexMethod")
  private fun toRendering(
    state: PaymentEngineState,
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    props: PaymentEngineProperties
  ): PaymentEngineRendering {
    return when (state) {
      is InPayment.WaitingForMethodSelection -> {
        // A retry reason on method selection turns the start screen into a retry screen. A failed
        // swipe cancels with its own reason, so callers can tell it apart from a plain user
        // cancel.
        if (state.retryableErrorReason != null) {

          val block =
            if (state.retryableErrorReason is RetryableErrorReason.RetryableReaderErrorReason.FailedSwipe) {
              CanceledReason.UserCanceledAfterSwipeFailure
            } else
              CanceledReason.UserCanceled

          PaymentEngineRendering.RetryableError(
            reason = state.retryableErrorReason!!,
            cancelHandler = actionFactory
              .cancelHandler(context, block),
            retryHandler = actionFactory
              .retryHandler(context),
            alternateMethods = getOtherPaymentMethods(
              context = context,
              props = props
            )
          )
        } else {
          // Without an error the start screen shows the live card entry methods from reader
          // readiness together with the alternate methods.
          PaymentEngineRendering.Starting(
            cancelHandler = actionFactory.cancelHandler(context, CanceledReason.UserCanceled),
            restartNfcHandler = actionFactory.restartNfcHandler(context),
            cardEntryMethods = getCardEntryMethods(),
            alternateMethods = getOtherPaymentMethods(
              context = context,
              props = props
            )
          )
        }
      }

      is InPayment.AuthorizingWithServer -> {
        // Only card payloads carry a card to show. Cash, external, card-on-file and house-account
        // payloads render with card null.
        val card = if (state.payload is AuthorizingWithServerPayload.CardPayload) {
          state.payload.card
        } else null
        PaymentEngineRendering.Processing(
          ProcessingReason.Authorizing(
            card = card,
            inputMethod = state.payload.inputMethod,
            cardPresenceRequired = false
          )
        )
      }

      is InPayment.CapturingWithoutCardPresent -> {
        (props as? PaymentEngineProperties.CompletePaymentProperties)
          ?.tmnPaymentData
          ?.let { it as? PaymentEngineProperties.CompletePaymentProperties.TmnPaymentData.HasTmnPayment }
          ?.let {
            // When TMN payment data is present, the capturing state already shows the e-money
            // success screen with its brand and remaining balance. Otherwise it shows generic
            // processing.
            PaymentEngineRendering.Success.EmoneyPaymentProcessingSuccess(
              brand = it.brand,
              remainingBalance = it.remainingBalance
            )
          } ?: PaymentEngineRendering.Processing(ProcessingReason.ProcessingPayment)
      }

      is PaymentEngineState.FatalError -> PaymentEngineRendering.FatalError(
        reason = state.reason,
        cancelHandler = actionFactory
          .cancelHandler(
            context,
            if (state.reason is InvalidRequestError) {
              // An invalid-request cancel carries the error's details text, or an empty string
              // when the error or its details are null. Every other fatal reason is carried into
              // its cancel reason as it is.
              CanceledReason.UserCanceledAfterInvalidParamsError(
                state.reason.error?.details ?: ""
              )
            } else {
              CanceledReason.UserCanceledAfterFatalError(state.reason)
            }
          )
      )

      is PaymentEngineState.Approved -> {
        // This check comes before everything else, so skipping the approved screen also skips the
        // e-money success screen.
        if (props is PaymentEngineProperties.CreatePaymentProperties &&
          props.firstPartyParameters?.skipApprovedRendering == true
        ) {
          return toRendering(state.previousState, context, props)
        }

        (props as? PaymentEngineProperties.CompletePaymentProperties)
          ?.tmnPaymentData
          ?.let { it as? PaymentEngineProperties.CompletePaymentProperties.TmnPaymentData.HasTmnPayment }
          ?.let {
            PaymentEngineRendering.Success.EmoneyPaymentProcessingSuccess(
              brand = it.brand,
              remainingBalance = it.remainingBalance
            )
          } ?: when (state.payment) {
          is Payment.OfflinePayment -> {
            // Offline approval supports only card, cash and external sources. Any other source
            // type throws through error().
            when (state.payment.sourceType) {
              Payment.SourceType.CARD -> {
                // Card and cash success screens rely on the details that match the payment's
                // source type being present.
                PaymentEngineRendering.Success.CardSuccess(state.payment.cardDetails!!.card)
              }

              Payment.SourceType.CASH -> {
                PaymentEngineRendering.Success.CashSuccess(
                  amountTendered = state.payment.cashDetails!!.buyerSuppliedMoney,
                  changeDue = state.payment.cashDetails!!.changeBackMoney
                )
              }

              Payment.SourceType.EXTERNAL -> {
                PaymentEngineRendering.Success.ExternalSuccess
              }

              else -> {
                error("${state.payment.sourceType} is not supported offline.")
              }
            }
          }

          is Payment.OnlinePayment -> {
            when (state.payment.sourceType) {
              Payment.SourceType.CARD -> {
                PaymentEngineRendering.Success.CardSuccess(state.payment.cardDetails!!.card)
              }

              Payment.SourceType.CASH -> {
                PaymentEngineRendering.Success.CashSuccess(
                  amountTendered = state.payment.cashDetails!!.buyerSuppliedMoney,
                  changeDue = state.payment.cashDetails!!.changeBackMoney
                )
              }

              Payment.SourceType.EXTERNAL -> {
                PaymentEngineRendering.Success.ExternalSuccess
              }

              Payment.SourceType.BANK_ACCOUNT -> {
                TODO("Reader SDK doesn't do bank acct payments yet")
              }

              // Wallet payments show their digital wallet details, converted into the same QR
              // payment details the QR processing screen uses.
              Payment.SourceType.WALLET -> PaymentEngineRendering.Success.WalletSuccess(
                state.payment.digitalWalletDetails.toQrPaymentDetails()
              )

              Payment.SourceType.CARD_ON_FILE -> PaymentEngineRendering.Success.CardOnFileSuccess
              Payment.SourceType.SQUARE_ACCOUNT -> PaymentEngineRendering.Success.HouseAccountSuccess
            }
          }
        }
      }

      is InPayment.RetryableNetworkError -> {
        // Unlike the EMV retry screen, the network retry screen always cancels with its own
        // network-error reason and uses the engine's retry handler.
        PaymentEngineRendering.RetryableError(
          reason = state.reason,
          cancelHandler = actionFactory.cancelHandler(
            context,
            CanceledReason.UserCanceledAfterRetryableNetworkError
          ),
          retryHandler = actionFactory.retryHandler(context),
          alternateMethods = getOtherPaymentMethods(
            context = context,
            props = props
          )
        )
      }

      is InPayment.AwaitingPinEntry -> {
        // This is the engine's own PIN screen. It has no card info, and submit goes to the EBT PIN
        // handler, while EMV PIN screens come from the EMV child.
        PaymentEngineRendering.PinEntryInProgress(
          cardInfo = null,
          cancelHandler = actionFactory.cancelHandler(context, CanceledReason.PinEntryCanceled),
          clearHandler = actionFactory.pinClearedHandler(context),
          digitHandler = actionFactory.pinDigitSelectedHandler(context),
          submitHandler = actionFactory.ebtPinSubmittedHandler(context),
          finalPinAttempt = state.finalPinAttempt
        )
      }

      is InPayment.FetchingEbtKey -> {
        // Shown while the key workflow rendered in handleFetchingEbtKey is working.
        PaymentEngineRendering.Processing(ProcessingReason.FetchingEbtKey)
      }
      is InPayment.AwaitingEbtAccountTypeEntry -> {
        TODO("We removed this in R2-3001, but need it back when TANF or WIC are supported")
      }

      is InPayment.Processing.ProcessingQrPayment -> {
        // Once the QR buyer is known, the screen shows the buyer's payment details. Until then it
        // shows generic processing.
        PaymentEngineRendering.Processing(
          state.buyer?.let {
            ProcessingReason.ProcessingQrCodePayment(it.toQrPaymentDetails())
          } ?: ProcessingReason.ProcessingPayment
        )
      }

      is InPayment.Processing -> PaymentEngineRendering.Processing(ProcessingReason.ProcessingPayment)
    }
  }

  /**
   * Converts the EMV child's rendering. Handlers the child owns (retry, selection, PIN keys, NFC
   * restart, animation end) pass through unchanged. Every cancel handler is rebuilt from
   * actionFactory, using the child's reason for Starting and RetryableError and a fixed reason
   * elsewhere, so cancellation always goes through the engine.
   */
  @Suppress("ComplexMethod")
  private fun EmvRendering.toPaymentEngineRendering(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    props: PaymentEngineProperties
  ): PaymentEngineRendering {
    return when (this) {
      is EmvRendering.Starting -> PaymentEngineRendering.Starting(
        cancelHandler = actionFactory.cancelHandler(context, canceledReason),
        restartNfcHandler = restartNfcHandler,
        cardEntryMethods = getCardEntryMethods(),
        alternateMethods = getOtherPaymentMethods(
          context = context,
          props = props
        )
      )

      is EmvRendering.RetryableError -> {
        PaymentEngineRendering.RetryableError(
          reason = reason,
          cancelHandler = actionFactory.cancelHandler(context, canceledReason),
          retryHandler = retryHandler,
          alternateMethods = getOtherPaymentMethods(
            context = context,
            props = props
          )
        )
      }

      is EmvRendering.AccountSelectionInProgress -> PaymentEngineRendering.AccountSelectionInProgress(
        options = options,
        cancelHandler = actionFactory.cancelHandler(
          context,
          CanceledReason.AccountSelectionCanceled
        ),
        selectionHandler = selectionHandler
      )

      is EmvRendering.ApplicationSelectionInProgress -> PaymentEngineRendering.ApplicationSelectionInProgress(
        options = options,
        cancelHandler = actionFactory.cancelHandler(
          context,
          CanceledReason.ApplicationSelectionCanceled
        ),
        selectionHandler = selectionHandler
      )

      is EmvRendering.TapToPayAnimating -> PaymentEngineRendering.TapToPayAnimating(
        onAnimationComplete = onAnimationComplete,
        onCancel = actionFactory.cancelHandler(
          context,
          CanceledReason.UserCanceled
        )
      )

      is EmvRendering.PinEntryInProgress -> PaymentEngineRendering.PinEntryInProgress(
        cardInfo = cardInfo,
        cancelHandler = actionFactory.cancelHandler(
          context,
          CanceledReason.PinEntryCanceled
        ),
        clearHandler = clearHandler,
        digitHandler = digitHandler,
        submitHandler = submitHandler,
        finalPinAttempt = finalPinAttempt
      )

      is EmvRendering.Processing -> PaymentEngineRendering.Processing(reason)
    }
  }

  /**
   * Lists the nine alternate methods in a fixed order. It then drops the ones not available
   * offline when processing offline, and drops both QR scans and house accounts unless their
   * features are enabled. For example, when online with QR payments enabled and house accounts
   * disabled, eight methods remain. Both QR scan methods share the same trigger.
   */
  private fun getOtherPaymentMethods(
    context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>,
    props: PaymentEngineProperties
  ): List<PaymentMethod> = listOf(
    PaymentMethod.ManualEntry(
      tag = InternalPaymentMethodTag.ManualEntryMethodTag.ManualCreditCardTag,
      trigger = actionFactory.manualEntryFlowHandler(context),
    ),
    PaymentMethod.ManualEntryAuthorization(
      tag = InternalPaymentMethodTag.ManualEntryAuthorizationMethodTag,
      trigger = actionFactory.manualEntryAuthorizationFlowHandler(
        context
      )
    ),
    PaymentMethod.PayPayQrScan(
      trigger = actionFactory.qrScanFlowHandler(context),
    ),
    PaymentMethod.CashAppQrScan(
      trigger = actionFactory.qrScanFlowHandler(context)
    ),
    PaymentMethod.QrCodeAuthorization(
      trigger = actionFactory.qrScanAuthorizationFlowHandler(context)
    ),
    PaymentMethod.RecordCashPayment(
      trigger = actionFactory.cashEntryFlowHandler(context),
    ),
    PaymentMethod.RecordExternalTender(
      trigger = actionFactory.externalEntryFlowHandler(context),
    ),
    PaymentMethod.RecordCardOnFilePayment(
      actionFactory.cardOnFileFlowHandler(context),
    ),
    PaymentMethod.RecordHouseAccountPayment(
      actionFactory.houseAccountFlowHandler(context),
    )
  ).filterNot { !it.availableOffline && props.processOffline }
    .filter { paymentMethod ->
      when (paymentMethod) {
        is PaymentMethod.PayPayQrScan, is PaymentMethod.CashAppQrScan ->
          features.isEnabled(Features.Feature.ACCEPT_QR_PAYMENTS_RSDK2)

        is PaymentMethod.RecordHouseAccountPayment ->
          features.isEnabled(Features.Feature.ACCEPT_HOUSE_ACCOUNT_PAYMENTS_RSDK2)
        else -> true
      }
    }

  /**
   * Maps every create failure to exactly one action. Fatal cases keep the first error as the
   * reason and pass the whole list on as ErrorDetails. Declines and verification-required failures
   * both become DeclinedByServer, internal and bad-request failures become InvalidRequestError,
   * and network and server failures become retryable.
   */
  private fun handleCreatePaymentFailure(
    result: CreatePaymentResult.PaymentFailure
  ): WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> {
    return when (result) {
      is CreatePaymentResult.PaymentFailure.AuthenticationError -> {
        actionFactory.showFatalError(SessionExpired, result.errors.toApiErrors())
      }
      is CreatePaymentResult.PaymentFailure.PaymentAccountAuthorizationFailure -> {
        actionFactory.showFatalError(
          PaymentAccountAuthorizationError(result.errors.first()),
          result.errors.toApiErrors()
        )
      }
      is CreatePaymentResult.PaymentFailure.InsertionRequired -> {
        actionFactory.showFatalError(
          InsertionRequiredError(result.errors.first()),
          result.errors.toApiErrors()
        )
      }
      is CreatePaymentResult.PaymentFailure.Declined,
      is CreatePaymentResult.PaymentFailure.ActionRequired.VerificationRequired -> {
        actionFactory.showFatalError(
          DeclinedByServer(result.errors.first()),
          result.errors.toApiErrors()
        )
      }
      is CreatePaymentResult.PaymentFailure.SdkInternalError,
      is CreatePaymentResult.PaymentFailure.BadRequestError -> {
        actionFactory.showFatalError(
          InvalidRequestError(result.errors.first()),
          result.errors.toApiErrors()
        )
      }
      is CreatePaymentResult.PaymentFailure.NetworkError -> {
        actionFactory.showRetryableNetworkError(NetworkError)
      }
      is CreatePaymentResult.PaymentFailure.ServerError -> {
        actionFactory.showRetryableNetworkError(ServerError)
      }
      is CreatePaymentResult.PaymentFailure.InvalidLocation -> {
        actionFactory.showFatalError(
          InvalidLocationError(result.errors.first()),
          result.errors.toApiErrors()
        )
      }
      is CreatePaymentResult.PaymentFailure.InsufficientPermissionsError -> {
        actionFactory.showFatalError(
          FeatureIsNotActivated(result.errors.first()),
          result.errors.toApiErrors()
        )
      }
      is CreatePaymentResult.PaymentFailure.MissingAccountTypeError,
      is CreatePaymentResult.PaymentFailure.ActionRequired.MissingPinError -> {
        // Three outcomes. With the EBT feature off the result is FeatureIsNotActivated. With the
        // feature on but the device failing the key provider requirement, an EBT fatal error is
        // shown. With both satisfied, the engine starts fetching the EBT key.
        if (isEbtPaymentEnabled()) {
          if (hieroglyphRequirementChecker.meetsRequirement) {
            actionFactory.startFetchingEbtKey()
          } else {
            actionFactory.showFatalError(
              FatalErrorReason.EbtFatalErrorReason.EbtPaymentIsNotSupportedOnTheDevice
            )
          }
        } else {
          actionFactory.showFatalError(
            FeatureIsNotActivated(result.errors.first()),
            result.errors.toApiErrors()
          )
        }
      }
      is CreatePaymentResult.PaymentFailure.InsufficientFundsError -> {
        actionFactory.showFatalError(
          InsufficientFunds(result.errors.first()),
          result.errors.toApiErrors()
        )
      }
    }
  }

  /**
   * A smaller mapping for e-money proposal failures: it has no decline, location, permission or
   * EBT cases.
   */
  private fun handleCreatePaymentProposalFailure(
    result: CreatePaymentProposalResult.PaymentProposalFailure
  ):
    WorkflowAction<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput> {
    return when (result) {
      is CreatePaymentProposalResult.PaymentProposalFailure.AuthenticationError -> {
        actionFactory.showFatalError(SessionExpired, result.errors.toApiErrors())
      }
      is CreatePaymentProposalResult.PaymentProposalFailure.SdkInternalError,
      is CreatePaymentProposalResult.PaymentProposalFailure.BadRequestError -> {
        // An empty error list gets a placeholder error with all four fields empty, so the
        // invalid-request reason always has an error. No error list is attached in that case.
        if (result.errors.isEmpty()) {
          actionFactory.showFatalError(InvalidRequestError(PaymentError("", "", "", "")))
        } else {
          actionFactory.showFatalError(
            InvalidRequestError(result.errors.first()),
            result.errors.toApiErrors()
          )
        }
      }
      is CreatePaymentProposalResult.PaymentProposalFailure.NetworkError -> {
        actionFactory.showRetryableNetworkError(NetworkError)
      }
      is CreatePaymentProposalResult.PaymentProposalFailure.ServerError -> {
        actionFactory.showRetryableNetworkError(ServerError)
      }
    }
  }

  /**
   * Keying the side effect by the state's hash logs each distinct state once. Re-renders of an
   * equal state reuse the key and don't log again.
   */
  private fun logState(context: RenderContext<PaymentEngineProperties, PaymentEngineState, PaymentEngineOutput>, state: PaymentEngineState) {
    context.runningSideEffect("$RENDER_STATE_ANALYTICS@${state.hashCode()}") {
      analytics.logEvent(PaymentEngineActionEvent.PaymentEngineRenderEvent(state.toLogString()))
    }
  }

  /**
   * Copies each error's category, code, details and field into the public ErrorDetails type.
   */
  private fun List<PaymentError>.toApiErrors(): List<ErrorDetails> {
    return map {
      ErrorDetails(
        category = it.category,
        code = it.code,
        details = it.details,
        field = it.field
      )
    }
  }

  /**
   * Only the states on the instant-worker authorization path have payloads. Calling this for any
   * other processing state throws through error().
   */
  private fun InPayment.Processing.toPayload(): AuthorizingWithServerPayload = when (this) {
    is InPayment.Processing.ProcessingSwipe -> {
      AuthorizingWithServerPayload.CardPayload.SwipePayload(
        card = this.card,
        cardBytes = this.cardBytes,
        fallbackType = this.fallbackType,
        readerType = this.readerType
      )
    }
    is InPayment.Processing.ProcessingCardOnFile -> {
      AuthorizingWithServerPayload.CardOnFilePayload(
        cardId = this.cardId,
        customerId = this.customerId
      )
    }
    is InPayment.Processing.ProcessingHouseAccount -> {
      AuthorizingWithServerPayload.HouseAccountPayload(
        paymentSourceToken = this.paymentSourceToken,
        customerId = this.customerId
      )
    }
    is InPayment.Processing.ProcessingExternal -> AuthorizingWithServerPayload.ExternalPayload(
      this.externalPaymentDetails
    )
    is InPayment.Processing.ProcessingCash -> AuthorizingWithServerPayload.CashPayload(
      this.buyerSuppliedMoney
    )
    else -> error("This method should not be used for other processing states")
  }

  /**
   * Maps each reader readiness update to the entry methods it allows, so the start screen's list
   * of entry methods follows the reader's state as it changes.
   */
  private fun getCardEntryMethods(): Flow<Set<CardEntryMethod>> {
    val readerReadinessStates: Flow<InteractionReadiness> = cardreaderPayments.readerReadinessStates
    return readerReadinessStates.map { readiness -> readiness.toCardEntryMethods() }
  }

  /**
   * Timeouts are in milliseconds: 2000 gives two seconds on the success screen, and 30000 gives
   * thirty seconds before an ignored error screen cancels the payment.
   */
  companion object {
    // Timeout for showing success screen
    const val SUCCESS_SCREEN_TIMEOUT_MS = 2000L

    // Timeout for transitioning from non-fatal error to the next screen
    const val NON_FATAL_ERROR_TIMEOUT_MS = 30000L

    // Timeout for transitioning from fatal error to the next screen
    const val FATAL_ERROR_TIMEOUT_MS = 30000L

    // Amount of time that a payment can make it to the approved state after
    // the processing state before we are allowed to cancel the payment.
    // Not currently used.
    const val DANGLING_CAPTURE_DELAY: Long = 10 * 60 * 1000

    /**
     * Used by both the fatal and the retryable-network timers. Because the key is the same, moving
     * from one error state to the other replaces the timer instead of running two.
     */
    const val ERROR_TIMEOUT_WORKER_KEY = "error-timeout"
    const val NETWORK_ERROR_ANALYTICS = "log-network-error"
    const val FATAL_ERROR_ANALYTICS = "log-fatal-error"
    const val DELAYED_APPROVE_WORKER_KEY = "delayed-approve"
    /**
     * One key for every InPayment state, so the observer keeps a single subscription while the
     * engine moves between InPayment states.
     */
    const val BACKGROUND_OBSERVER_WORKER_KEY = "background-observer"
    /**
     * Constant, so re-renders of AuthorizingWithServer keep the one running create call.
     */
    const val CREATE_PAYMENT_WORKER_KEY = "create-payment"
    const val COMPLETE_PAYMENT_ONLINE_WORKER_KEY = "complete-payment-online"
    const val COMPLETE_PAYMENT_OFFLINE_WORKER_KEY = "complete-payment-offline"
    /**
     * Only a prefix. logState adds @ and the state's hash, so each distinct state gets its own
     * side effect.
     */
    const val RENDER_STATE_ANALYTICS = "log-render-state"
  }
}
