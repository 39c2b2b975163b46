/*
 * Tests `MarketRow` and the Market headers by reading one merged semantics snapshot taken after
 * composing them. `show` stacks the content in a `Column` inside the standard theme, idles 100 ms
 * and returns the nodes. Later clicks invoke actions on that snapshot and check only the
 * callbacks' effects. Each test then checks merged texts, descriptions and toggle state, and
 * counts which callbacks fired.
 */
package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.squareup.ui.market.components.HeaderContainer
import com.squareup.ui.market.components.MarketHeader
import com.squareup.ui.market.components.MarketHeaderContainer
import com.squareup.ui.market.components.MarketRow
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.preview.previewBackButtonIcon
import com.squareup.ui.market.theme.MarketThemes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketRowHeaderTest {

  /**
   * Returns the tree once; callers that click do not re-read it, so later assertions are about
   * callback effects, not new semantics.
   */
  private fun show(content: @Composable () -> Unit): List<SemanticsNode> {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { Column { content() } } }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    return findRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
  }

  /**
   * Depth-first search for the Compose root under a view, returning null if none is found.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  /**
   * The one node whose texts include the exact string; `single` throws on zero or several matches.
   */
  private fun List<SemanticsNode>.withText(text: String) =
    single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

  @Test fun rowShowsItsAccessoriesAndClicks() {
    val events = mutableListOf<String>()
    val nodes = show {
      MarketRow(
        primaryText = "Reader",
        secondaryText = "Contactless",
        sideText = "98%",
        leadingAccessory = MarketRow.LeadingAccessory.Icon(previewBackButtonIcon, "Reader icon"),
        trailingAccessory = MarketRow.TrailingAccessory.Checkbox(isChecked = true),
        onClick = { events += "row" },
      )
      // Without its own click a row with a toggle flips the toggle.
      MarketRow(
        primaryText = "Tips",
        trailingAccessory = MarketRow.TrailingAccessory.Toggle(isChecked = true, onCheckedChange = { events += "tips $it" }),
      )
    }
    // The row merges into one node, and its texts come primary, secondary, side, in that order.
    val row = nodes.withText("Reader")
    val texts = row.config[SemanticsProperties.Text].map { it.text }
    assertEquals(listOf("Reader", "Contactless", "98%"), texts)
    // The leading icon's description merges into the row node.
    assertEquals(listOf("Reader icon"), row.config[SemanticsProperties.ContentDescription])
    // The checked checkbox shows up on the row as `ToggleableState.On`.
    assertEquals(ToggleableState.On, row.config[SemanticsProperties.ToggleableState])
    // This row has its own `onClick`, which records "row".
    row.config[SemanticsActions.OnClick].action!!.invoke()
    // Tips has no `onClick`, so its click flips the toggle from true and the callback receives
    // false.
    nodes.withText("Tips").config[SemanticsActions.OnClick].action!!.invoke()
    assertEquals(listOf("row", "tips false"), events)
  }

  @Test fun headerShowsItsTitleAndNavigatesBack() {
    var backs = 0
    val nodes = show {
      MarketHeaderContainer(header = HeaderContainer.HeaderData.Child("Device details", onBackPressed = { backs++ })) {
        MarketRow(primaryText = "Status", sideText = "Ready")
      }
      // Adds 10 per click, so a click here would show as a jump of ten in `backs`.
      MarketHeader(title = "Refund", variant = Header.Variant.MODAL, onNavigationClick = { backs += 10 }, navButtonEnabled = false)
    }
    nodes.withText("Device details")
    nodes.withText("Status")
    // Exactly one node is described "Back", the child header's; the modal header's button is
    // described "Close".
    val back = nodes.single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Back") }
    back.config[SemanticsActions.OnClick].action!!.invoke()
    // Exactly 1 shows only the child header's callback ran.
    assertEquals(1, backs)
    // A header whose navigation button is turned off shows it disabled.
    val close = nodes.single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Close") }
    // The disabled flag is set on the node, not just a changed look.
    assertNotNull(close.config.getOrNull(SemanticsProperties.Disabled))
  }
}
