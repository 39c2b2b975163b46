/*
 * Drives one e-money request as a state machine whose state says which step is pending, rendering
 * a starting screen until a TMN interaction runs and then handing rendering and buyer input to the
 * matching child workflow. The reader messenger supplies readiness and starts interactions; the
 * server messenger creates the payment proposal whose id then names the interaction. Child outputs
 * are translated into EmoneyWorkflowOutput, except restart and another-card requests, which cancel
 * the running interaction and loop back to starting a new one.
 */
package com.squareup.sdk.mobilepayments.payment.emoney

import com.squareup.cardreader.TmnBrandId
import com.squareup.cardreaders.Readiness
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.CardreaderPayments.CardreaderSelection.AllCardreaders
import com.squareup.cdx.payment.TmnPaymentInteraction
import com.squareup.cdx.payment.TmnPaymentInteractionRequest
import com.squareup.cdx.payment.TmnPaymentInteractionRequest.RequestType
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowProps.EmoneyCheckBalanceProps
import com.squareup.sdk.mobilepayments.payment.emoney.EmoneyWorkflowProps.EmoneyPaymentProcessingProps
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceInput
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceOutput
import com.squareup.sdk.mobilepayments.payment.emoney.checkbalance.EmoneyCheckBalanceWorkflow
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingInput
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingOutput
import com.squareup.sdk.mobilepayments.payment.emoney.paymentprocessing.EmoneyPaymentProcessingWorkflow
import com.squareup.sdk.mobilepayments.payment.engine.PaymentEngineRendering
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentProposalResult
import com.squareup.sdk.mobilepayments.services.payment.PaymentServiceMessenger
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.renderChild
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.rx2.asWorker
import java.util.UUID
import javax.inject.Inject

/**
 * Runs an e-money request on the reader. A balance check starts a TMN check-balance interaction and
 * leaves the rest to the check-balance workflow (a new interaction when the buyer tries again). A
 * payment needs a reader ready for a FeliCa tap, then the server's payment proposal, then a TMN
 * payment interaction for the proposal's amount, which the payment-processing workflow takes
 * through; another card for the same transaction gets a new interaction.
 */
@SingleIn(LoggedInScope::class)
class RealEmoneyWorkflow @Inject constructor(
  private val checkBalanceWorkflow: EmoneyCheckBalanceWorkflow,
  private val paymentProcessingWorkflow: EmoneyPaymentProcessingWorkflow,
  private val readerMessenger: CardreaderPayments,
  private val serverMessenger: PaymentServiceMessenger,
) : StatefulWorkflow<EmoneyWorkflowProps, RealEmoneyWorkflow.State, EmoneyWorkflowOutput, PaymentEngineRendering>(),
  EmoneyWorkflow {

  /**
   * A payment moves CreatingProposal, StartingInteraction, InInteraction; a balance check starts
   * at StartingInteraction. Restarts and another card go back to StartingInteraction.
   */
  sealed class State {
    /** The interaction [clientId] is being started; for a payment, on [proposalId] (its client id too). */
    data class StartingInteraction(val clientId: String, val proposalId: String?) : State()

    data object CreatingProposal : State()

    /**
     * proposalId is null for a balance check; the payment branch below unwraps it with !!, which
     * relies on payments reaching here only with a proposal id.
     */
    data class InInteraction(val interaction: TmnPaymentInteraction, val proposalId: String?) : State()
  }

  /**
   * Snapshots are ignored: a balance check gets a fresh random client id, and a payment always
   * begins by creating a proposal.
   */
  override fun initialState(props: EmoneyWorkflowProps, snapshot: Snapshot?): State = when (props) {
    is EmoneyCheckBalanceProps -> State.StartingInteraction(UUID.randomUUID().toString(), null)
    is EmoneyPaymentProcessingProps -> State.CreatingProposal
  }

  override fun render(
    renderProps: EmoneyWorkflowProps,
    renderState: State,
    context: RenderContext<EmoneyWorkflowProps, State, EmoneyWorkflowOutput>
  ): PaymentEngineRendering = when (renderState) {
    is State.CreatingProposal -> {
      // Only payment props lead to CreatingProposal, which this cast relies on.
      val props = renderProps as EmoneyPaymentProcessingProps
      // Readiness is read as it stands at this render; a Ready value casts to null and lets the
      // proposal be created.
      val notReady = readerMessenger.readerReadinessStates.value.tmnTapReady as? Readiness.NotReady
      if (notReady != null) {
        // The worker emits the reason once and it is passed up as an error output, so no proposal
        // is created while the reader cannot take a tap.
        context.runningWorker(Worker.from { notReady }, "tmn-not-ready") { reason ->
          action("tmnNotReady") { setOutput(EmoneyWorkflowOutput.PaymentInteractionError.ErrorStartingTmnInteraction(reason)) }
        }
      } else {
        // The payment properties are adjusted for the card's brand before they go to the server.
        val properties = props.paymentProperties.ensureAutoCompleteBehaviorForICBrands(props.brand)
        // The constant key keeps one proposal request running across re-renders. On success the
        // proposal id becomes both the interaction's client id and the proposalId the payment
        // child completes.
        context.runningWorker(serverMessenger.createProposal(properties).asWorker(), "create-proposal") { result ->
          action("proposalCreated") {
            when (result) {
              is CreatePaymentProposalResult.SuccessfulPaymentProposal ->
                state = State.StartingInteraction(result.paymentProposal.id, result.paymentProposal.id)
              is CreatePaymentProposalResult.PaymentProposalFailure ->
                setOutput(EmoneyWorkflowOutput.PaymentProcessingFailure(result))
            }
          }
        }
      }
      PaymentEngineRendering.Emoney.StartingEmoney(props.brand)
    }

    is State.StartingInteraction -> {
      // Example: a balance check asks CheckBalance for amount 0 under a random id; a payment asks
      // Payment for the props' amount under the proposal id.
      val request = when (renderProps) {
        is EmoneyCheckBalanceProps ->
          TmnPaymentInteractionRequest(RequestType.CheckBalance, renderProps.brand.tmnBrandId(), 0, renderState.clientId)
        is EmoneyPaymentProcessingProps ->
          TmnPaymentInteractionRequest(RequestType.Payment, renderProps.brand.tmnBrandId(), renderProps.amount.amount, renderState.clientId)
      }
      // The key carries the client id, so a restart with a new id starts a new worker;
      // InInteraction renders no such worker, so coming back here with the same proposal id starts
      // one again as well.
      context.runningWorker(
        Worker.from { readerMessenger.startTmnPaymentInteraction(request, AllCardreaders) },
        "start-tmn-${request.clientId}"
      ) { interaction ->
        action("tmnInteractionStarted") { state = State.InInteraction(interaction, renderState.proposalId) }
      }
      PaymentEngineRendering.Emoney.StartingEmoney(renderProps.brand)
    }

    is State.InInteraction -> when (renderProps) {
      is EmoneyCheckBalanceProps -> context.renderChild(
        checkBalanceWorkflow,
        EmoneyCheckBalanceInput(renderProps.brand, renderProps.currencyCode, renderState.interaction)
      ) { output ->
        action("checkBalanceOutput") {
          when (output) {
            EmoneyCheckBalanceOutput.Complete -> setOutput(EmoneyWorkflowOutput.CheckBalanceComplete)
            EmoneyCheckBalanceOutput.Canceled -> setOutput(EmoneyWorkflowOutput.CheckBalanceCancel)
            // The old interaction is cancelled before a new random client id sends the workflow
            // back to start another check-balance interaction.
            EmoneyCheckBalanceOutput.RestartRequested -> {
              renderState.interaction.cancel()
              state = State.StartingInteraction(UUID.randomUUID().toString(), null)
            }
          }
        }
      }

      is EmoneyPaymentProcessingProps -> context.renderChild(
        paymentProcessingWorkflow,
        EmoneyPaymentProcessingInput(renderProps.brand, renderProps.amount, renderState.proposalId!!, renderState.interaction)
      ) { output ->
        action("paymentProcessingOutput") {
          // Both retryable outcomes, the buyer leaving an error or cancelling the Miryo after one,
          // become the same user-canceled output; the two fatal ones likewise.
          when (output) {
            is EmoneyPaymentProcessingOutput.Complete ->
              setOutput(EmoneyWorkflowOutput.PaymentProcessingComplete(output.payment, output.remainingBalance))
            is EmoneyPaymentProcessingOutput.CompleteWithoutPaymentDetails ->
              setOutput(EmoneyWorkflowOutput.PaymentProcessingCompleteWithoutDetails(output.paymentId, output.remainingBalance))
            EmoneyPaymentProcessingOutput.ReaderCancel -> setOutput(EmoneyWorkflowOutput.PaymentProcessingReaderCancel)
            is EmoneyPaymentProcessingOutput.ReaderCancelMiryoAfterRetryableError ->
              setOutput(EmoneyWorkflowOutput.PaymentProcessingUserCanceledRetryableError(output.reason))
            is EmoneyPaymentProcessingOutput.RetryableError ->
              setOutput(EmoneyWorkflowOutput.PaymentProcessingUserCanceledRetryableError(output.errorMessage))
            is EmoneyPaymentProcessingOutput.ReaderCancelMiryoAfterFatalError ->
              setOutput(EmoneyWorkflowOutput.PaymentProcessingUserCanceledFatalError(output.reason))
            is EmoneyPaymentProcessingOutput.FatalError ->
              setOutput(EmoneyWorkflowOutput.PaymentProcessingUserCanceledFatalError(output.errorMessage))
            // The child reports no reason, so NotConnected is supplied.
            EmoneyPaymentProcessingOutput.ReaderDisconnected -> setOutput(
              EmoneyWorkflowOutput.PaymentInteractionError.ReaderBecameUnavailableForTmn(Readiness.NotReady.NotConnected)
            )
            is EmoneyPaymentProcessingOutput.TryAnotherCard -> {
              // The running interaction is cancelled and a new one is started under the same
              // proposal id, so the next card pays the same proposal.
              renderState.interaction.cancel()
              state = State.StartingInteraction(renderState.proposalId!!, renderState.proposalId)
            }
          }
        }
      }
    }
  }

  /**
   * Nothing is saved, so a restored workflow begins again from initialState.
   */
  override fun snapshotState(state: State): Snapshot? = null

  /** The reader's brand of an e-money card; FeliCa transport cards are taken as Suica. */
  private fun Card.Brand.tmnBrandId(): TmnBrandId = when (this) {
    // Brands other than these throw IllegalArgumentException while render builds the interaction
    // request.
    Card.Brand.SUICA, Card.Brand.FELICA -> TmnBrandId.TMN_BRAND_ID_SUICA
    Card.Brand.ID -> TmnBrandId.TMN_BRAND_ID_ID
    Card.Brand.QUICPAY -> TmnBrandId.TMN_BRAND_ID_QUICPAY
    else -> throw IllegalArgumentException("$this is no e-money brand")
  }
}
