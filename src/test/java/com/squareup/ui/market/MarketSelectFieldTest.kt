/*
 * Tests `MarketSelectField` in single- and multi-select use through the semantics tree of the
 * activity and of its dropdown dialog. `show` keeps the activity so `field()` can re-read the main
 * window after every action. `Dialog.row` reads the dropdown's own window. Each read idles first,
 * and each click idles twice, so state written by selection callbacks has recomposed before it is
 * checked.
 */
package com.squareup.ui.market

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.ui.market.components.MarketSelectField
import com.squareup.ui.market.components.core.MarketSelectFieldId
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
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
class MarketSelectFieldTest {
  /**
   * Set by `show`; `field()` reads its decor view, so `show` must run first.
   */
  private lateinit var activity: ComponentActivity

  private fun show(content: @Composable () -> Unit) {
    activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { content() } }
    idle()
  }

  /**
   * Hands pending snapshot writes to the recomposer, then runs 100 ms of the main looper.
   */
  private fun idle() {
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  /**
   * Depth-first search for the Compose root under a view, returning null if none is found.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group ->
      (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
    }

  /**
   * Idles before every read so each query sees settled state.
   */
  private fun View.nodes(): List<SemanticsNode> {
    idle()
    return findRoot(this)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
  }

  /**
   * Empty when the node has no Text property.
   */
  private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

  /**
   * Two idle passes let the callback's state write and the recomposition it triggers both settle.
   */
  private fun SemanticsNode.click() {
    config[SemanticsActions.OnClick].action!!.invoke()
    repeat(2) { idle() }
  }

  /**
   * The single node tagged with the select field id in the main window.
   */
  private fun field() = activity.window.decorView.nodes()
    .single { it.config.getOrNull(SemanticsProperties.TestTag) == MarketSelectFieldId.toString() }

  /**
   * Requires the node to be clickable as well, so a non-clickable node with the same text does not
   * count.
   */
  private fun Dialog.row(text: String) = window!!.decorView.nodes()
    .single { text in it.texts() && SemanticsActions.OnClick in it.config }

  @Test fun pickingAnOptionSelectsItAndClosesTheDropdown() {
    var size by mutableStateOf("")
    show {
      MarketSelectField(
        label = "Size",
        selection = size,
        options = persistentListOf("Small", "Medium", "Large"),
        onOptionSelect = { size = it }
      )
    }
    // Clicking the field opens the dropdown as the newest dialog.
    field().click()
    val dropdown = ShadowDialog.getLatestDialog()
    assertTrue(dropdown.isShowing)

    // In single-select, a pick writes the selection and closes the dropdown.
    dropdown.row("Medium").click()
    assertEquals("Medium", size)
    assertFalse(dropdown.isShowing)
    // The field re-reads after recomposition and shows the chosen option.
    assertTrue("Medium" in field().texts())
  }

  @Test fun multiSelectTogglesOptionsAndSelectAllSkipsDisabledOnes() {
    var toppings by mutableStateOf(listOf<String>())
    show {
      MarketSelectField(
        label = "Toppings",
        selections = toppings.toImmutableList(),
        options = persistentListOf("Cheese", "Ham", "Olives"),
        onOptionSelectionsChanged = { toppings = it },
        disabledOptions = persistentListOf("Olives")
      )
    }
    field().click()
    val dropdown = ShadowDialog.getLatestDialog()
    dropdown.row("Cheese").click()
    dropdown.row("Ham").click()
    // Compared as sets; the order of picks is not checked.
    assertEquals(setOf("Cheese", "Ham"), toppings.toSet())
    // The dropdown stays open while options are toggled; with more than one picked, the field
    // shows the count text rather than an option.
    assertTrue(dropdown.isShowing)
    assertTrue(field().texts().none { it == "Cheese" || it == "Ham" })

    dropdown.row("Cheese").click()
    // Clicking a picked option removes it.
    assertEquals(listOf("Ham"), toppings)
    // Select all adds Cheese back but skips the disabled Olives.
    dropdown.row("Select all").click()
    assertEquals(setOf("Cheese", "Ham"), toppings.toSet())
    // A second Select all clears every selection.
    dropdown.row("Select all").click()
    assertEquals(emptyList<String>(), toppings)

    // Multi-select closes only when dismissed, here with back.
    dropdown.onBackPressed()
    idle()
    assertFalse(dropdown.isShowing)
  }
}
