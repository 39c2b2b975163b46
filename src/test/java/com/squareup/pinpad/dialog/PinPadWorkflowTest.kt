/*
 * Runs RealPinPadWorkflow with renderWorkflowIn on an Unconfined scope, so each click re-renders
 * before the next line runs. Props come from a MutableStateFlow, outputs are collected into a
 * list, and the screen is read from the DIALOG layer. Expected strings are localized to the
 * buyer's Spanish locale, which shows the pad uses the buyer's locale.
 */
package com.squareup.pinpad.dialog

import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.container.PosLayering
import com.squareup.padlock.Padlock.PinPadLeftButtonState
import com.squareup.padlock.Padlock.PinPadRightButtonState
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.localized
import com.squareup.util.Res
import com.squareup.workflow1.renderWorkflowIn
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The buyer's PIN pad as the payment and refund screens run it. */
class PinPadWorkflowTest {
  private val spanish = Locale("es", "US")
  private val buyer = object : BuyerLocaleOverride {
    override val buyerLocale = spanish
    override val buyerRes = object : Res {
      // Reading resources throws, so the test fails if the pad reads anything through buyerRes.
      override val resources get() = error("not read by the PIN pad")
    }
  }

  @Test fun keysShowStarsAndButtonsAndAWrongPinAsksAgain() {
    // The pad starts with skipping allowed, on a normal attempt, with no earlier wrong PIN.
    val props = MutableStateFlow(PinPadProps(null, canSkip = true, finalPinAttempt = false, previousAttemptIncorrect = false))
    val outputs = mutableListOf<PinPadOutput>()
    val scope = CoroutineScope(Dispatchers.Unconfined)
    val renderings = renderWorkflowIn(RealPinPadWorkflow(buyer), scope, props) { outputs += it }
    // Every action produces a new rendering, so the screen is read again for each assert.
    fun screen() = renderings.value.rendering[PosLayering.DIALOG] as PinPadDialogScreen

    assertEquals(ResourceString(R.string.pinpad_enter_pin).localized(spanish), screen().title)
    assertEquals(null, screen().message)
    // No digit yet: the buyer may skip or cancel.
    assertEquals(PinPadLeftButtonState.SKIP, screen().leftButton)
    assertEquals(PinPadRightButtonState.CANCEL, screen().rightButton)

    screen().pinDigitEntered(1)
    screen().pinDigitEntered(2)
    // Two digits give two stars; only the count is shown.
    assertEquals(PinStarsState(2), screen().starsInfo)
    // Once a digit is entered, skip becomes clear and cancel becomes submit.
    assertEquals(PinPadLeftButtonState.CLEAR, screen().leftButton)
    assertEquals(PinPadRightButtonState.SUBMIT, screen().rightButton)
    screen().pinClearClicked()
    // Clear drops every star, not only the last one.
    assertEquals(PinStarsState(0), screen().starsInfo)
    screen().pinDigitEntered(7)
    screen().pinSubmitClicked()
    // Submitted: nothing more can be pressed until the reader answers.
    assertFalse(screen().digitsEnabled)
    assertFalse(screen().allButtonsEnabled)
    // Each press is emitted as an output, in the order it happened.
    assertEquals(
      listOf(
        PinPadOutput.PinDigitEntered(1), PinPadOutput.PinDigitEntered(2), PinPadOutput.PinCleared,
        PinPadOutput.PinDigitEntered(7), PinPadOutput.PinSubmitted,
      ),
      outputs,
    )

    // The reader found the PIN wrong: the pad asks again, and says so; then the last try.
    props.value = props.value.copy(previousAttemptIncorrect = true)
    // Changing the props alone shows the wrong-PIN message and resets the stars to zero.
    assertEquals(ResourceString(R.string.pinpad_incorrect_pin).localized(spanish), screen().message)
    assertEquals(PinStarsState(0), screen().starsInfo)
    props.value = props.value.copy(finalPinAttempt = true)
    // With both flags set, the last-attempt message replaces the wrong-PIN message.
    assertEquals(ResourceString(R.string.pinpad_last_attempt).localized(spanish), screen().message)
    screen().pinCancelClicked()
    assertEquals(PinPadOutput.PinCanceled, outputs.last())
    // Cancelling the scope stops the workflow runtime started by this test.
    scope.cancel()
  }
}
