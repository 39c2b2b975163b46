package com.squareup.pinpad.dialog

import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.cardreader.CardInfo
import com.squareup.container.PosLayering
import com.squareup.padlock.Padlock.PinPadLeftButtonState
import com.squareup.padlock.Padlock.PinPadRightButtonState
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.localized
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Workflow
import javax.inject.Inject

/**
 * What the PIN pad is asked for: the card whose PIN is entered, whether the buyer may skip the
 * PIN, whether this is the card's last try, and whether the try before it was wrong.
 */
data class PinPadProps(
  val cardInfo: CardInfo?,
  val canSkip: Boolean,
  val finalPinAttempt: Boolean,
  val previousAttemptIncorrect: Boolean,
)

/** The buyer's PIN pad, shown as a dialog; it reports each key as a [PinPadOutput]. */
interface PinPadWorkflow : Workflow<PinPadProps, PinPadOutput, Map<PosLayering, LayerRendering>>

/**
 * The PIN pad in the buyer's language: a star per digit entered (the digits go to the reader, not
 * kept here), clear or skip on the left, cancel or submit on the right; after a submit it waits.
 */
class RealPinPadWorkflow @Inject constructor(
  private val buyerLocaleOverride: BuyerLocaleOverride,
) : StatefulWorkflow<PinPadProps, PinPadState, PinPadOutput, Map<PosLayering, LayerRendering>>(), PinPadWorkflow {
  private fun startState(props: PinPadProps): PinPadState {
    val locale = buyerLocaleOverride.buyerLocale
    return when {
      !props.previousAttemptIncorrect -> PinPadState.AwaitingInput(locale, 0)
      props.finalPinAttempt -> PinPadState.FinalIncorrectAttempt(locale)
      else -> PinPadState.IncorrectAttempt(locale)
    }
  }

  override fun initialState(props: PinPadProps, snapshot: Snapshot?): PinPadState = startState(props)

  override fun onPropsChanged(old: PinPadProps, new: PinPadProps, state: PinPadState): PinPadState =
    if (new != old) startState(new) else state.withBuyerLocale(buyerLocaleOverride.buyerLocale)

  override fun render(
    renderProps: PinPadProps,
    renderState: PinPadState,
    context: RenderContext<PinPadProps, PinPadState, PinPadOutput>,
  ): Map<PosLayering, LayerRendering> {
    val stars = when (renderState) {
      is PinPadState.AwaitingInput -> renderState.starCount
      is PinPadState.SubmittingInput -> renderState.starCount
      else -> 0
    }
    val locale = renderState.buyerLocale
    val title = ResourceString(R.string.pinpad_enter_pin).localized(locale)
    val message = when {
      renderState is PinPadState.FinalIncorrectAttempt || renderProps.finalPinAttempt ->
        ResourceString(R.string.pinpad_last_attempt).localized(locale)
      renderState is PinPadState.IncorrectAttempt -> ResourceString(R.string.pinpad_incorrect_pin).localized(locale)
      else -> null
    }
    val screen = PinPadDialogScreen(
      title = title,
      message = message,
      cardInfo = renderProps.cardInfo,
      starsInfo = PinStarsState(stars),
      digitsEnabled = renderState !is PinPadState.SubmittingInput,
      allButtonsEnabled = renderState !is PinPadState.SubmittingInput,
      leftButton = if (stars == 0 && renderProps.canSkip) PinPadLeftButtonState.SKIP else PinPadLeftButtonState.CLEAR,
      rightButton = if (stars > 0) PinPadRightButtonState.SUBMIT else PinPadRightButtonState.CANCEL,
      buyerRes = buyerLocaleOverride.buyerRes,
      pinDigitEntered = context.eventHandler("pinDigitEntered") { digit: Int ->
        val entered = (state as? PinPadState.AwaitingInput)?.starCount ?: 0
        state = PinPadState.AwaitingInput(state.buyerLocale, entered + 1)
        setOutput(PinPadOutput.PinDigitEntered(digit))
      },
      pinClearClicked = context.eventHandler("pinClearClicked") {
        state = PinPadState.AwaitingInput(state.buyerLocale, 0)
        setOutput(PinPadOutput.PinCleared)
      },
      pinSkipClicked = context.eventHandler("pinSkipClicked") { setOutput(PinPadOutput.PinSkipped) },
      pinCancelClicked = context.eventHandler("pinCancelClicked") { setOutput(PinPadOutput.PinCanceled) },
      pinSubmitClicked = context.eventHandler("pinSubmitClicked") {
        state = PinPadState.SubmittingInput(state.buyerLocale, stars)
        setOutput(PinPadOutput.PinSubmitted)
      },
      windowFocusLost = context.eventHandler("windowFocusLost") { setOutput(PinPadOutput.PinFocusLost) },
    )
    return mapOf(PosLayering.DIALOG to screen)
  }

  override fun snapshotState(state: PinPadState): Snapshot? = null
}
