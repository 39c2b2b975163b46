/*
 * Tests a dropdown button, action cards and a text-link group through the shared test window. It
 * reads merged semantics from whichever Compose root holds the content: the main window's root, or
 * a dialog's root for the dropdown's open content. tap invokes a node's click action and then
 * idles the window, and the window is closed after each test. The link-group test measures layout
 * bounds, then narrows the group by one pixel to force the links to stack.
 */
package com.squareup.ui.market

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.ui.market.components.MarketActionCard
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketDropdownButton
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketTextLinkGroup
import com.squareup.ui.market.components.core.MarketDropdownSemanticsKey
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MarketDropdownButtonAndLinksTest {

  private val window = MarketTestWindow()

  @After fun closeWindow() = window.close()

  /**
   * Declared on any root, so the same helpers work on the main window and on a dialog's window.
   */
  private fun ViewRootForTest.nodes() = semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

  private fun ViewRootForTest.withText(text: String): SemanticsNode =
    nodes().single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

  private fun ViewRootForTest.tap(text: String) {
    withText(text).config[SemanticsActions.OnClick].action!!.invoke()
    window.idle()
  }

  @Test fun dropdownButtonOpensItsContentAndTheChoicePickedClosesIt() {
    var picked = ""
    window.show {
      // The content lambda receives a dismiss function; Large records the pick first, then
      // dismisses.
      MarketDropdownButton(text = "Size") { _, dismiss ->
        MarketButton(text = "Large", onClick = { picked = "Large"; dismiss() })
      }
    }
    // Open state is read from the single node carrying the dropdown key in the main window, which
    // stays in the tree whether or not the content is shown.
    fun isOpen() = window.root.nodes().single { it.config.getOrNull(MarketDropdownSemanticsKey) != null }
      .config[MarketDropdownSemanticsKey].isOpen
    assertFalse(isOpen())

    window.root.tap("Size")
    assertTrue(isOpen())
    // The open content is in a dialog window, so its root is found from the latest dialog's decor
    // view rather than from window.root.
    MarketTestWindow.findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.tap("Large")

    assertEquals("Large", picked)
    assertFalse("the pick dismissed the dropdown", isOpen())
  }

  @Test fun actionCardTakesTapsOnlyWhileEnabled() {
    var taps = 0
    window.show {
      MarketActionCard(onClick = { taps++ }) { MarketLabel("Cash") }
      MarketActionCard(onClick = { taps += 10 }, cardEnabled = false) { MarketLabel("Card") }
    }
    window.root.tap("Cash")
    assertEquals(1, taps)
    // The disabled card is checked through its semantics flag instead of being tapped; its
    // 10-point increment would reveal a tap that got through.
    assertTrue(window.root.withText("Card").config.contains(SemanticsProperties.Disabled))
  }

  @Test fun textLinkGroupCallsTheTappedLinkAndStacksLinksThatDoNotFitInARow() {
    val tapped = mutableListOf<String>()
    // Null applies no width modifier, so the group first lays out at its natural width.
    var widthPx by mutableStateOf<Int?>(null)
    window.show {
      val width = widthPx?.let { with(LocalDensity.current) { Modifier.width(it.toDp()) } } ?: Modifier
      MarketTextLinkGroup(modifier = width) {
        textLink(label = "Help", onClick = { tapped += "Help" })
        textLink(label = "Terms", onClick = { tapped += "Terms" })
      }
    }
    window.root.tap("Terms")
    assertEquals(listOf("Terms"), tapped)

    var help = window.root.withText("Help").boundsInRoot
    var terms = window.root.withText("Terms").boundsInRoot
    // Tops within 1 px of each other count as the same row.
    assertEquals("links that fit share a row", help.top, terms.top, 1f)
    assertTrue("a divider and spacing stand between them", terms.left > help.right)

    // One pixel narrower than the span from Help's left edge to Terms' right edge, so both links
    // no longer fit in a row; for example, Help at 0..40 and Terms at 60..110 gives 109. toDp
    // converts the pixels back using the same density.
    widthPx = (terms.right - help.left).toInt() - 1
    window.idle()
    help = window.root.withText("Help").boundsInRoot
    terms = window.root.withText("Terms").boundsInRoot
    // Stacked means Terms starts at or below Help's bottom edge.
    assertTrue("links that do not fit are stacked", terms.top >= help.bottom)
    // Equal right edges, within 1 px, show the stacked links are aligned to the end.
    assertEquals("stacked to the end by default", help.right, terms.right, 1f)
  }
}
