/*
 * Tests that `MarketPagingTabsWithPager` keeps the selected tab and the placed pager page in step
 * with a caller-owned `selectedIndex`. The Boolean returned by `onTabSelected` decides whether a
 * pick takes effect. The first test builds its own activity, while the second uses
 * `MarketTestWindow`, which is closed after every test. Before reading the merged semantics tree,
 * `nodes()` flushes snapshot writes and idles for 500 ms. This lets the tab and pager changes
 * started by a click finish before the assertions run.
 */
package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketPage
import com.squareup.ui.market.components.MarketPagingTabsWithPager
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import kotlinx.collections.immutable.persistentListOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketPagingTabsTest {

  /**
   * Set by each test, from the activity's decor view or from `window.root`.
   */
  private lateinit var root: ViewRootForTest

  /**
   * A new instance per test; `closeWindow` closes it after each test, including the test that
   * never shows it.
   */
  private val window = MarketTestWindow()

  @After fun closeWindow() = window.close()

  /**
   * Flushes pending writes and runs 500 ms of the looper on every call, so each call doubles as a
   * settle step.
   */
  private fun nodes(): List<SemanticsNode> {
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
  }

  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  /**
   * All nodes whose texts include the exact string; a label could match both a tab and page
   * content.
   */
  private fun List<SemanticsNode>.withText(text: String) =
    filter { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

  /**
   * Narrows to the single node with the Tab role, so page text with the same words is ignored.
   */
  private fun List<SemanticsNode>.tab(text: String) = withText(text).single { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }

  /**
   * A page counts as shown only if a node with its text is placed. A composed but unplaced page
   * does not count.
   */
  private fun List<SemanticsNode>.placedPage(text: String) = withText(text).any { it.layoutInfo.isPlaced }

  @Test fun selectingATabShowsItsPageAndRefusedSelectionsStay() {
    var selected by mutableIntStateOf(0)
    val asked = mutableListOf<Int>()
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent {
      MarketThemes(themeProviders = arrayOf(standardMarketTheme)) {
        MarketPagingTabsWithPager(
          selectedIndex = selected,
          pages = persistentListOf(
            MarketPage(TextValue("Sales")) { MarketLabel("Today's sales") },
            MarketPage(TextValue("Refunds")) { MarketLabel("No refunds") },
            MarketPage(TextValue("Locked")) { MarketLabel("Locked page") },
          ),
          onTabSelected = { index ->
            asked += index
            // The caller keeps the selection; the last tab is refused.
            (index != 2).also { if (it) selected = index }
          },
        )
      }
    }
    // Plain idle runs the initial composition before the root is looked up.
    shadowOf(Looper.getMainLooper()).idle()
    root = findRoot(activity.window.decorView)!!

    var nodes = nodes()
    assertEquals(true, nodes.tab("Sales").config[SemanticsProperties.Selected])
    assertTrue(nodes.placedPage("Today's sales"))

    // Picking Refunds is allowed, so `selected` becomes 1 and both the tab state and the page
    // follow it.
    nodes.tab("Refunds").config[SemanticsActions.OnClick].action!!.invoke()
    nodes = nodes()
    assertEquals(1, selected)
    assertEquals(true, nodes.tab("Refunds").config[SemanticsProperties.Selected])
    assertEquals(false, nodes.tab("Sales").config[SemanticsProperties.Selected])
    assertTrue("the pager follows the selected tab", nodes.placedPage("No refunds"))

    nodes.tab("Locked").config[SemanticsActions.OnClick].action!!.invoke()
    nodes = nodes()
    // Both picks reached the callback, including the refused one.
    assertEquals(listOf(1, 2), asked)
    // The refusal leaves `selected`, the Locked tab's state and the shown page unchanged.
    assertEquals(1, selected)
    assertEquals(false, nodes.tab("Locked").config[SemanticsProperties.Selected])
    assertTrue(nodes.placedPage("No refunds"))
  }

  @Test fun aTabPickedWhileTheIndicatorStillMovesIsShown() {
    var selected by mutableIntStateOf(0)
    window.show {
      MarketPagingTabsWithPager(
        selectedIndex = selected,
        pages = persistentListOf(
          MarketPage(TextValue("Sales")) { MarketLabel("Today's sales") },
          MarketPage(TextValue("Refunds")) { MarketLabel("No refunds") },
          MarketPage(TextValue("Tips")) { MarketLabel("No tips") },
        ),
        onTabSelected = { index -> selected = index; true },
      )
    }
    root = window.root

    nodes().tab("Refunds").config[SemanticsActions.OnClick].action!!.invoke()
    // The indicator's move to Refunds has started, not ended, when Tips is picked.
    Snapshot.sendApplyNotifications()
    // Only 50 ms of looper time, much shorter than the 500 ms in `nodes()`, so the Tips click
    // lands mid-move.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).tab("Tips")
      .config[SemanticsActions.OnClick].action!!.invoke()

    // Tips comes once the indicator has ended its move to Refunds.
    nodes()
    val nodes = nodes()
    // The last pick wins, both in caller state and in the placed page.
    assertEquals(2, selected)
    assertTrue("the pager follows the last pick", nodes.placedPage("No tips"))
  }
}
