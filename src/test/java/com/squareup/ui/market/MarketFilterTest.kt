/*
 * Robolectric tests drive the Market filter button and filter group through the Compose semantics
 * tree. `show` composes themed content in a fresh activity, and `idle` flushes snapshot writes and
 * runs the main looper. `findRoot` walks a view tree to reach the Compose root. Dropdowns and the
 * overflow menu open as dialogs, so they are queried through the root inside the latest dialog's
 * window. Each click invokes the node's semantics action and then idles, so recomposition and
 * dialog changes settle before the next query.
 */
package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.MarketFilterButton
import com.squareup.ui.market.components.filtergroup.MarketFilterGroup
import com.squareup.ui.market.components.filtergroup.MarketFilterGroupData
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toPersistentList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketFilterTest {

  /**
   * Set by `show`; `nodes`, `click` and `openFilter` on the main window read it, so each test must
   * call `show` first.
   */
  private lateinit var root: ViewRootForTest

  /**
   * Builds and starts a new activity and wraps the content in the standard Market theme. It idles
   * before looking up the root so the content set by `setContent` has been composed before the
   * lookup.
   */
  private fun show(content: @Composable () -> Unit) {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { content() } }
    idle()
    root = findRoot(activity.window.decorView)!!
  }

  /**
   * `sendApplyNotifications` hands pending snapshot writes to the recomposer. The looper then runs
   * 200 ms of scheduled work, so recomposition, layout and dialog show or dismiss have happened
   * before the caller asserts.
   */
  private fun idle() {
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
  }

  /**
   * Depth-first search in child order. It returns the view itself if it is a Compose root,
   * otherwise the first root found under its children, and null for a leaf that is not one.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  /**
   * Merged semantics, so a clickable node carries the texts of its children on one node.
   */
  private fun ViewRootForTest.nodes() = semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

  /**
   * Exactly one node's text list must hold the exact string, or `single` throws; the `!!` fails if
   * that node has no click lambda.
   */
  private fun List<SemanticsNode>.click(text: String) {
    single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
      .config[SemanticsActions.OnClick].action!!.invoke()
    idle()
  }

  /**
   * Clicks the first clickable node of the main window, which in these tests is the filter button,
   * then returns the Compose root of the newest dialog, where the options render.
   */
  private fun openFilter(): ViewRootForTest {
    root.nodes().first { it.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    return findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!
  }

  @Test fun filterButtonReportsItsSelectionsWhenItsDropdownCloses() {
    val completed = mutableListOf<ImmutableSet<String>>()
    show {
      MarketFilterButton(
        label = TextValue("Colour"),
        initialSelections = persistentSetOf("Red"),
        options = persistentListOf("Red", "Green", "Blue"),
        onSelectionsCompleted = { completed += it },
        variant = SelectField.Variant.MultiSelect
      )
    }
    // Multi-select: each option toggles and the dropdown stays open until it is dismissed.
    var dropdown = openFilter()
    // Starting from {Red}, Green is added and Red removed, leaving {Green}.
    dropdown.nodes().click("Green")
    dropdown.nodes().click("Red")
    // Toggling alone never calls `onSelectionsCompleted` while the dropdown is open.
    assertEquals(listOf<Set<String>>(), completed)
    // Dismissing with back is what reports the selection, once, as {Green}.
    ShadowDialog.getLatestDialog().onBackPressed()
    idle()
    assertEquals(listOf(setOf("Green")), completed)
    assertFalse(ShadowDialog.getLatestDialog().isShowing)

    // "Select all" selects every option, and again clears them.
    dropdown = openFilter()
    // This round starts from {Green}; the two presses leave nothing selected, so after Blue the
    // set is just {Blue}.
    dropdown.nodes().click("Select all")
    dropdown.nodes().click("Select all")
    dropdown.nodes().click("Blue")
    ShadowDialog.getLatestDialog().onBackPressed()
    idle()
    // `last()` because `completed` still holds the first round's set.
    assertEquals(setOf("Blue"), completed.last())
  }

  @Test fun singleSelectFilterClosesOnItsPick() {
    val completed = mutableListOf<ImmutableSet<String>>()
    show {
      MarketFilterButton(
        label = TextValue("Size"),
        initialSelections = persistentSetOf("S"),
        options = persistentListOf("S", "M", "L"),
        onSelectionsCompleted = { completed += it },
        variant = SelectField.Variant.SingleSelect
      )
    }
    // In single-select, one pick reports {L} and closes the dialog without a back press.
    openFilter().nodes().click("L")
    assertEquals(listOf(setOf("L")), completed)
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
  }

  @Test fun filterGroupPutsWhatDoesNotFitInItsOverflowMenu() {
    val clicked = mutableListOf<String>()
    // Eight labels from "Filter 1" to "Filter 8". `overflowCount` returns the index, so Filter 1
    // reports 0 and Filter 8 reports 7.
    val labels = (1..8).map { "Filter $it" }
    show {
      MarketFilterGroup(
        modifier = Modifier.width(320.dp),
        filterButtons = labels.mapIndexed { index, label ->
          MarketFilterGroupData.FilterButton(TextValue(label), onClick = { clicked += label }, overflowCount = { index })
        }.toPersistentList()
      )
    }
    // Only placed nodes count as shown; each is mapped to the label it carries, if any.
    val placed = root.nodes().filter { it.layoutInfo.isPlaced }.mapNotNull { node ->
      node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull { it.text in labels }?.text
    }
    val overflown = labels - placed.toSet()
    // The shown buttons must be the leading labels in order, so overflow takes buttons from the
    // end.
    assertEquals(labels.take(placed.size), placed)
    assertTrue("some buttons overflow", overflown.isNotEmpty() && placed.isNotEmpty())

    // Records the first shown label in `clicked`.
    root.nodes().click(placed.first())
    // The overflow button counts the active filters of the buttons it holds and opens them in a menu.
    val overflowButton = root.nodes().single { node ->
      node.layoutInfo.isPlaced &&
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { "Additional filters" in it }
    }
    // The badge should equal the summed `overflowCount` of the hidden buttons. For example, if
    // Filter 6 to 8 overflow, 5 + 6 + 7 gives "18".
    val expectedCount = overflown.sumOf { labels.indexOf(it) }.toString()
    assertTrue(overflowButton.config[SemanticsProperties.Text].any { it.text == expectedCount })
    // The overflow menu opens in a new dialog, whose root is looked up next.
    overflowButton.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    val menu = findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!
    // Choosing a hidden filter in the menu runs that button's own `onClick`.
    menu.nodes().click(overflown.last())
    assertEquals(listOf(placed.first(), overflown.last()), clicked)
    // The menu's navigation control is found by a content description containing "Back"; invoking
    // it must close the dialog.
    menu.nodes().first { node ->
      node.config.contains(SemanticsActions.OnClick) &&
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { "Back" in it }
    }.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
  }
}
