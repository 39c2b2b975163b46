package com.squareup.pinpad.dialog

import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.container.PosLayering
import com.squareup.padlock.Padlock.PinPadLeftButtonState
import com.squareup.padlock.Padlock.PinPadRightButtonState
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.localized
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import javax.inject.Inject

/**
 * The PIN pad: counts the digits the buyer enters (the digits themselves go out to the caller,
 * which passes them to the reader), and tells the caller of each key. The buyer may submit once a
 * digit is entered; clear empties the entry; skip is offered only when the props allow it and
 * nothing is entered. After a submit the keys are disabled until new props come in.
 */
class RealPinPadWorkflow @Inject constructor(
  private val buyerLocaleOverride: BuyerLocaleOverride
) : StatefulWorkflow<PinPadProps, PinPadState, PinPadOutput, Map<PosLayering, LayerRendering>>(),
  PinPadWorkflow {

  override fun initialState(props: PinPadProps, snapshot: Snapshot?): PinPadState {
    val locale = buyerLocaleOverride.buyerLocale
    return when {
      props.finalPinAttempt -> PinPadState.FinalIncorrectAttempt(locale)
      props.retryAfterIncorrectPin -> PinPadState.IncorrectAttempt(locale)
      else -> PinPadState.AwaitingInput(locale, 0)
    }
  }

  override fun onPropsChanged(old: PinPadProps, new: PinPadProps, state: PinPadState): PinPadState =
    if (old == new) state else initialState(new, null)

  override fun render(
    renderProps: PinPadProps,
    renderState: PinPadState,
    context: RenderContext<PinPadProps, PinPadState, PinPadOutput>
  ): Map<PosLayering, LayerRendering> {
    val starCount = when (renderState) {
      is PinPadState.AwaitingInput -> renderState.starCount
      is PinPadState.SubmittingInput -> renderState.starCount
      else -> 0
    }
    val submitting = renderState is PinPadState.SubmittingInput
    val message = when (renderState) {
      is PinPadState.IncorrectAttempt -> ResourceString(R.string.pin_pad_incorrect_pin)
      is PinPadState.FinalIncorrectAttempt -> ResourceString(R.string.pin_pad_last_attempt)
      else -> null
    }

    fun send(output: PinPadOutput, next: (PinPadState) -> PinPadState = { it }) =
      context.actionSink.send(action("PinPad $output") {
        state = next(state)
        setOutput(output)
      })

    val screen = PinPadDialogScreen(
      title = ResourceString(R.string.pin_pad_title).localized(renderState.buyerLocale),
      message = message?.localized(renderState.buyerLocale),
      cardInfo = renderProps.cardInfo,
      starsInfo = PinStarsState(starCount),
      digitsEnabled = !submitting && starCount < MAX_DIGITS,
      allButtonsEnabled = !submitting,
      leftButton = if (renderProps.canSkip && starCount == 0) PinPadLeftButtonState.SKIP else PinPadLeftButtonState.CLEAR,
      rightButton = if (starCount > 0) PinPadRightButtonState.SUBMIT else PinPadRightButtonState.CANCEL,
      buyerRes = buyerLocaleOverride.buyerRes,
      pinDigitEntered = { digit ->
        send(PinPadOutput.PinDigitEntered(digit)) { PinPadState.AwaitingInput(it.buyerLocale, starCount + 1) }
      },
      pinClearClicked = { send(PinPadOutput.PinCleared) { PinPadState.AwaitingInput(it.buyerLocale, 0) } },
      pinSkipClicked = { send(PinPadOutput.PinSkipped) },
      pinCancelClicked = { send(PinPadOutput.PinCanceled) },
      pinSubmitClicked = { send(PinPadOutput.PinSubmitted) { PinPadState.SubmittingInput(it.buyerLocale, starCount) } },
      windowFocusLost = { send(PinPadOutput.PinFocusLost) },
    )
    return mapOf(PosLayering.DIALOG to screen)
  }

  override fun snapshotState(state: PinPadState): Snapshot? = null

  private companion object {
    /** The most digits a PIN has. */
    const val MAX_DIGITS = 12
  }
}
