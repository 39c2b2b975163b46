/*
 * Robolectric test that renders MarketStepper and drives its buttons and text field through
 * semantics actions rather than touches. Nodes are found by content description or by being the
 * only node that exposes SetText. The stepper is hoisted: value and atMinimum are Compose state
 * owned by the test. The button and text lambdas write them, and each helper idles the looper so
 * the recomposed stepper reflects the write before the next assertion.
 */
package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.squareup.ui.market.components.MarketStepper
import com.squareup.ui.market.components.StepperButtonContent
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketStepperTest {

  /**
   * Set by show; every node lookup reads it, so show must come first.
   */
  private lateinit var root: ViewRootForTest

  private fun show(content: @Composable () -> Unit) {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { content() } }
    idle()
    root = findRoot(activity.window.decorView)!!
  }

  /**
   * 200 ms on the main looper is enough for the posted recomposition after each action.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  /**
   * Queried afresh on every call, so each assertion sees the latest composition.
   */
  private fun nodes() = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

  private fun button(description: String): SemanticsNode =
    nodes().single { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

  private fun click(description: String) {
    // Invoking OnClick directly skips hit testing; the idle that follows lets the state change
    // recompose the stepper.
    button(description).config[SemanticsActions.OnClick].action!!.invoke()
    idle()
  }

  private fun field(): SemanticsNode = nodes().single { it.config.getOrNull(SemanticsActions.SetText) != null }

  private fun type(text: String) {
    // SetText passes the text through the stepper's formatting before onValueChange sees it, which
    // is what the digit checks below rely on.
    field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    idle()
  }

  @Test fun stepperStepsAndTakesTypedDigitsWithinItsLength() {
    // Snapshot state, so writes from the callbacks trigger recomposition of the stepper that reads
    // it.
    var value by mutableStateOf("1")
    var atMinimum by mutableStateOf(false)
    show {
      MarketStepper(
        value = value,
        onValueChange = { value = it },
        leadingButtonOnClick = { value = (value.toInt() - 1).toString(); atMinimum = value == "0" },
        trailingButtonOnClick = { value = (value.toInt() + 1).toString(); atMinimum = false },
        leadingButtonContent = StepperButtonContent.DecrementButtonContent(enabled = !atMinimum)
      )
    }
    click("Increase")
    click("Increase")
    // Starting from "1", two increments give 1 + 1 + 1 = 3.
    assertEquals("3", value)
    assertEquals("3", field().config[SemanticsProperties.EditableText].text)
    click("Decrease")
    assertEquals("2", value)

    // The default formatter drops what is not a digit and refuses a fifth digit.
    type("12a4")
    // The letter is dropped, leaving "124".
    assertEquals("124", value)
    type("12345")
    // Five digits exceed the allowed length, so the value stays at the last accepted "124".
    assertEquals("124", value)
    assertEquals("124", field().config[SemanticsProperties.EditableText].text)

    // A button whose content is disabled takes no clicks.
    type("1")
    // From "1", one decrement gives "0" and sets atMinimum.
    click("Decrease")
    assertEquals("0", value)
    // After the recomposition, the Decrease node carries Disabled in its semantics.
    assertTrue(button("Decrease").config.contains(SemanticsProperties.Disabled))
  }
}
