/*
 * Renders screens through the real payment and refund view registries inside a Robolectric
 * activity, then checks what a user would see and tap. The status screen is built with Compose, so
 * it is inspected through the semantics tree found under the WorkflowLayout; the PIN pad is made
 * of classic Buttons and TextViews, so it is inspected by walking the view hierarchy. Callbacks in
 * the screen models record each call, and the tests compare those records after clicking. show
 * idles the main looper so layout and composition have run before any lookup.
 */
package com.squareup.sdk.mobilepayments.payment.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.padlock.Padlock
import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.pinpad.dialog.PinStarsState
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundStatusViewRegistry
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.Cancel
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.PinEntryScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.ui.model.resources.FixedText
import com.squareup.util.Res
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.compose.withComposeInteropSupport
import com.squareup.workflow1.ui.plus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RealPaymentStatusViewRegistryTest {
  /**
   * setup() moves the activity through create, start and resume, so its window can host views and
   * composition.
   */
  private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

  /** Shows [screen] as the payment activity does: a WorkflowLayout over the registry. */
  private fun show(screen: Screen, registry: ViewRegistry): WorkflowLayout {
    val layout = WorkflowLayout(activity)
    // The layout is attached before show so that composition has a window to attach to.
    activity.setContentView(layout)
    // Compose interop lets Compose-built view factories in the registry render inside the classic
    // WorkflowLayout.
    layout.show(screen, (ViewEnvironment.EMPTY + registry).withComposeInteropSupport())
    // Runs the work posted to the main looper during show, so the tree is complete before it is
    // searched.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return layout
  }

  /**
   * Depth-first search for the first view implementing ViewRootForTest, the Compose host that
   * exposes the semantics owner; returns null if there is none.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group ->
      (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
    }

  /**
   * Flattens the view tree in pre-order, including the receiver itself.
   */
  private fun View.views(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).views() } } ?: emptyList())

  @Test fun aPaymentStatusScreenShowsThroughTheRegistryAndItsCancelButtonCancels() {
    var cancels = 0
    val layout = show(
      GenericStatusScreen(
        title = FixedText("Tap card on reader"),
        subtitle = FixedText("Card reading error"),
        cancel = Cancel(FixedText("Cancel payment")) { cancels++ },
        glyph = Glyph.TAP_CARD,
        amount = "$1.00",
        breakdown = FixedText(""),
        alternateMethods = emptyList(),
      ),
      RealPaymentStatusViewRegistry()
    )

    // Merged semantics fold child text into clickable parents, so the Cancel label sits on the
    // same node that carries the click action used below.
    val nodes = findRoot(layout)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    val texts = nodes.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    // Powered by Square is not in the screen model, so it has to come from the registry's own
    // layout.
    listOf("$1.00", "Tap card on reader", "Card reading error", "Cancel payment", "Powered by Square").forEach {
      assertTrue("$it in $texts", it in texts)
    }

    // first throws if no node carries the Cancel payment text; the click action is invoked
    // directly rather than through a touch event.
    nodes.first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Cancel payment" } == true }
      .config[SemanticsActions.OnClick].action!!.invoke()
    assertEquals(1, cancels)
  }

  @Test fun thePinPadOfTheRefundRegistryHandsKeysToTheScreenAndItsRightKeyFollowsItsState() {
    val keys = mutableListOf<String>()
    // Only the star count and the right button vary; every callback appends a tag to keys, so the
    // order of taps is recorded.
    fun pinScreen(digits: Int, right: Padlock.PinPadRightButtonState) = PinEntryScreen(
      PinPadDialogScreen(
        title = FixedText("Enter PIN"), message = null, cardInfo = null,
        starsInfo = PinStarsState(digits), digitsEnabled = true, allButtonsEnabled = true,
        leftButton = Padlock.PinPadLeftButtonState.CLEAR, rightButton = right,
        buyerRes = object : Res { override val resources = activity.resources },
        pinDigitEntered = { keys += "$it" }, pinClearClicked = { keys += "clear" },
        pinSkipClicked = { keys += "skip" }, pinCancelClicked = { keys += "cancel" },
        pinSubmitClicked = { keys += "submit" }, windowFocusLost = {},
      ),
      cancel = Cancel(FixedText("Cancel")) {},
      alternateMethods = emptyList(),
    )
    val layout = show(pinScreen(0, Padlock.PinPadRightButtonState.CANCEL), RealRefundStatusViewRegistry())
    // Looks up the first Button with exactly this label in the current tree; a missing label
    // throws NoSuchElementException.
    fun tap(label: String) = layout.views().filterIsInstance<Button>().first { it.text == label }.performClick()
    // With the right button in CANCEL state, its label is Cancel.
    tap("7"); tap("Clear"); tap("Cancel")

    // Showing again on the same layout updates it in place with four stars and a SUBMIT right
    // button, whose label is OK.
    layout.show(pinScreen(4, Padlock.PinPadRightButtonState.SUBMIT), (ViewEnvironment.EMPTY + RealRefundStatusViewRegistry()).withComposeInteropSupport())
    tap("OK")

    assertEquals(listOf("7", "clear", "cancel", "submit"), keys)
    // Four entered digits render as four stars.
    assertTrue(layout.views().filterIsInstance<TextView>().any { it.text == "****" })
  }
}
