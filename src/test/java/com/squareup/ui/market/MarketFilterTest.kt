package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.ui.market.components.MarketFilterButton
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketFilterTest {

  private lateinit var root: ViewRootForTest

  private fun show(content: @Composable () -> Unit) {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { content() } }
    idle()
    root = findRoot(activity.window.decorView)!!
  }

  private fun idle() {
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
  }

  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  private fun ViewRootForTest.nodes() = semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

  private fun List<SemanticsNode>.click(text: String) {
    single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
      .config[SemanticsActions.OnClick].action!!.invoke()
    idle()
  }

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
    dropdown.nodes().click("Green")
    dropdown.nodes().click("Red")
    assertEquals(listOf<Set<String>>(), completed)
    ShadowDialog.getLatestDialog().onBackPressed()
    idle()
    assertEquals(listOf(setOf("Green")), completed)
    assertFalse(ShadowDialog.getLatestDialog().isShowing)

    // "Select all" selects every option, and again clears them.
    dropdown = openFilter()
    dropdown.nodes().click("Select all")
    dropdown.nodes().click("Select all")
    dropdown.nodes().click("Blue")
    ShadowDialog.getLatestDialog().onBackPressed()
    idle()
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
    openFilter().nodes().click("L")
    assertEquals(listOf(setOf("L")), completed)
    assertFalse(ShadowDialog.getLatestDialog().isShowing)
  }
}
