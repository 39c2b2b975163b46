/*
 * Drives the rich-text area and item tiles through their semantics tree in a Robolectric window.
 * Each test shows content with the shared window, finds nodes by content description, text or
 * action, invokes their actions, then checks the resulting HTML, toggle state or callback counts.
 * The finders use `single`, so a test fails when a label is missing or appears twice. Clicks go
 * through `click`, which idles the window, so state read afterwards reflects the recomposition.
 */
package com.squareup.ui.market

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextRange
import com.squareup.ui.market.components.MarketItemTile
import com.squareup.ui.market.components.MarketRichTextArea
import com.squareup.ui.market.text.richtext.MarketRichTextState
import com.squareup.ui.market.text.richtext.rememberMarketRichTextState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketComboboxRichTextTileTest {

  private val window = MarketTestWindow()

  /**
   * Matches a node whose content-description list holds exactly this string. orEmpty turns a node
   * without descriptions into a non-match rather than a null error.
   */
  private fun described(description: String): SemanticsNode =
    window.nodes().single { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

  /**
   * Flattens the text entries of every node into one list, so a string shown twice appears twice
   * and can be counted.
   */
  private fun texts() = window.nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

  /**
   * Invokes the click action directly rather than simulating a touch, then idles so the
   * recomposition it starts has settled before the caller asserts.
   */
  private fun SemanticsNode.click() {
    config[SemanticsActions.OnClick].action!!.invoke()
    window.idle()
  }

  /**
   * The state is created inside composition and assigned when show composes the content, so the
   * lateinit holds a value by the time it is returned.
   */
  private fun showArea(html: String): MarketRichTextState {
    lateinit var state: MarketRichTextState
    window.show {
      state = rememberMarketRichTextState(html)
      MarketRichTextArea(label = "Note", state = state)
    }
    return state
  }

  /**
   * The editable field is picked out as the one node with both RequestFocus and SetText, which
   * separates it from the toolbar buttons. The tests focus it before clicking a toolbar button.
   */
  private fun focusTheArea() {
    window.nodes().single { it.config.getOrNull(SemanticsActions.RequestFocus) != null && it.config.getOrNull(SemanticsActions.SetText) != null }
      .config[SemanticsActions.RequestFocus].action!!.invoke()
  }

  @Test
  fun theToolbarFormatsTheSelectionAndRemovesALinkUnderIt() {
    val state = showArea("Hello <a href=\"https://squareup.com\">world</a>")
    // Range 0..5 covers "Hello", so Bold wraps exactly that word and leaves the link alone.
    state.updateRichText(state.textFieldValue.copy(selection = TextRange(0, 5)))

    focusTheArea()
    described("Bold").click()
    assertEquals("<b>Hello</b> <a href=\"https://squareup.com\">world</a>", state.buildRichText().toHtml())
    assertEquals(ToggleableState.On, described("Bold").config[SemanticsProperties.ToggleableState])

    // Inside the link the toolbar offers to remove it; removing keeps the text.
    assertFalse(window.nodes().any { "Remove link" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
    // Characters 7..9 lie inside "world" (6..11), the linked text, so the selection now sits under
    // the link.
    state.updateRichText(state.textFieldValue.copy(selection = TextRange(7, 9)))
    described("Remove link").click()
    // Bold on "Hello" survives; only the anchor around "world" is dropped.
    assertEquals("<b>Hello</b> world", state.buildRichText().toHtml())
  }

  @Test
  fun aListWhoseLastItemHasNoTextYetIsDrawn() {
    // The second item has no text; the test passes if laying out and drawing this list throws
    // nothing.
    showArea("<ul><li>Tea</li><li></li></ul>")
    val view = window.root.view
    // Idles before drawing so the view has its measured width and height for the bitmap.
    window.idle()
    // Each bullet is drawn beside its item's line.
    view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
  }

  @Test
  fun aListToggledInAnEmptyAreaLeavesItEmpty() {
    val state = showArea("")
    focusTheArea()
    described("Bulleted list").click()
    // With no text there is nothing to put in a list item, so the HTML stays empty.
    assertEquals("", state.buildRichText().toHtml())
  }

  @Test
  fun aTileTakesClicksAndItsRemoveButtonStandsInPlaceOfItsAvailability() {
    // Separate counters show which tile's callback fired.
    var clicks = 0
    var removed = 0
    window.show {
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
    // The Group tile is found by its title text, and its click must reach onClick once.
    window.nodes().single { "Drinks" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }.click()
    assertEquals(1, clicks)
    // Both tiles are Unavailable, yet "Sold out" appears once: the tile given onRemove shows its
    // remove button instead of the availability text.
    assertEquals(1, texts().count { it == "Sold out" })

    // The remove button is found by its click label, not by visible text.
    window.nodes().single { it.config.getOrNull(SemanticsActions.OnClick)?.label == "Remove" }.click()
    assertEquals(1, removed)
  }
}
