package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextRange
import com.squareup.ui.market.components.MarketItemTile
import com.squareup.ui.market.components.MarketRichTextArea
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.text.richtext.MarketRichTextState
import com.squareup.ui.market.text.richtext.RichText
import com.squareup.ui.market.text.richtext.rememberMarketRichTextState
import com.squareup.ui.market.theme.MarketThemes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketComboboxRichTextTileTest {

  private lateinit var root: ViewRootForTest

  private fun show(content: @Composable () -> Unit) {
    ShadowChoreographer.setPaused(true)
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { Column { content() } } }
    idle()
    root = findRoot(activity.window.decorView)!!
  }

  private fun idle() {
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  private fun nodes(): List<SemanticsNode> {
    idle()
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
  }

  private fun described(description: String): SemanticsNode =
    nodes().single { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

  private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

  private fun SemanticsNode.click() {
    config[SemanticsActions.OnClick].action!!.invoke()
    idle()
  }

  @Test
  fun theToolbarFormatsTheSelectionAndRemovesALinkUnderIt() {
    lateinit var state: MarketRichTextState
    show {
      state = rememberMarketRichTextState("Hello <a href=\"https://squareup.com\">world</a>")
      MarketRichTextArea(label = "Note", state = state)
    }
    state.updateRichText(state.textFieldValue.copy(selection = TextRange(0, 5)))

    nodes().single { it.config.getOrNull(SemanticsActions.RequestFocus) != null && it.config.getOrNull(SemanticsActions.SetText) != null }
      .config[SemanticsActions.RequestFocus].action!!.invoke()
    described("Bold").click()
    assertEquals("<b>Hello</b> <a href=\"https://squareup.com\">world</a>", state.buildRichText().toHtml())
    assertEquals(ToggleableState.On, described("Bold").config[SemanticsProperties.ToggleableState])

    // Inside the link the toolbar offers to remove it; removing keeps the text.
    assertFalse(nodes().any { "Remove link" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
    state.updateRichText(state.textFieldValue.copy(selection = TextRange(7, 9)))
    described("Remove link").click()
    assertEquals("<b>Hello</b> world", state.buildRichText().toHtml())
  }

  @Test
  fun aTileTakesClicksAndItsRemoveButtonStandsInPlaceOfItsAvailability() {
    var clicks = 0
    var removed = 0
    show {
      MarketItemTile(
        variant = MarketItemTile.Variant.Group,
        availability = MarketItemTile.Availability.Unavailable,
        title = "Drinks",
        onClick = { clicks++ },
      )
      MarketItemTile(
        variant = MarketItemTile.Variant.Item,
        availability = MarketItemTile.Availability.Unavailable,
        title = "Coffee",
        onRemove = { removed++ },
      )
    }
    nodes().single { "Drinks" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.click()
    assertEquals(1, clicks)
    assertEquals(1, texts().count { it == "Item tile sold out" })

    nodes().single { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Item tile remove button" }.click()
    assertEquals(1, removed)
  }
}
