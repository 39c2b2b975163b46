/*
 * Tests the quantity field's hint and the search field's clear and back icons by firing semantics
 * actions. `show` composes into a themed activity, and `tagged` reads nodes by test tag after
 * idling. `type` and `click` invoke SetText and OnClick actions and then idle twice. The fields'
 * text lives in test-owned `TextFieldValue` state written by their change callbacks, so the
 * assertions read those variables directly.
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
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import com.squareup.ui.market.components.MarketQuantityInputField
import com.squareup.ui.market.components.MarketSearchField
import com.squareup.ui.market.components.core.MarketSearchFieldId
import com.squareup.ui.market.components.core.MarketTextFieldId
import com.squareup.ui.market.components.marketQuantityInputFieldHintTestTag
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
class MarketQuantityAndSearchFieldsTest {
  /**
   * Set by `show`; `tagged` reads it, so `show` must run first.
   */
  private lateinit var root: ViewRootForTest

  private fun show(content: @Composable () -> Unit) {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { content() } }
    idle()
    root = findRoot(activity.window.decorView)!!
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
   * Idles first, then matches the TestTag string against `tag.toString()`, so ids and string tags
   * both work. Pass `merged = false` to see nodes folded into a parent.
   */
  private fun tagged(tag: Any, merged: Boolean = true): List<SemanticsNode> {
    idle()
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
      .filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag.toString() }
  }

  /**
   * SetText goes through the field's change callback. Two idle passes let that state write
   * recompose the field, and let what that recomposition schedules settle.
   */
  private fun SemanticsNode.type(text: String) {
    config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    repeat(2) { idle() }
  }

  private fun SemanticsNode.click() {
    config[SemanticsActions.OnClick].action!!.invoke()
    repeat(2) { idle() }
  }

  @Test fun theQuantityHintShowsOnlyWhileTheFieldIsEmpty() {
    var quantity by mutableStateOf(TextFieldValue())
    show { MarketQuantityInputField(quantity, { quantity = it }, hint = "Qty") }
    // The hint lies inside the text field, whose merged node keeps the field's own tag.
    assertEquals(1, tagged(marketQuantityInputFieldHintTestTag, merged = false).size)

    // Typing "3" reaches the test state through the callback.
    tagged(MarketTextFieldId).single().type("3")
    assertEquals("3", quantity.text)
    // With text present, the hint node is gone from the unmerged tree.
    assertTrue(tagged(marketQuantityInputFieldHintTestTag, merged = false).isEmpty())
  }

  @Test fun aSearchIsClearedByItsClearIconAndLeftByItsBackArrow() {
    var query by mutableStateOf(TextFieldValue())
    var backPresses = 0
    show { MarketSearchField(query, { query = it }, onBackArrowPress = { backPresses++ }) }
    // While the query is empty there is no clear icon.
    assertTrue(tagged(MarketSearchFieldId.ClearIconId).isEmpty())

    tagged(MarketSearchFieldId).single().type("tacos")
    assertEquals("tacos", query.text)
    // The clear icon empties the query without calling the back handler.
    tagged(MarketSearchFieldId.ClearIconId).single().click()
    assertEquals("", query.text)
    assertEquals(0, backPresses)

    tagged(MarketSearchFieldId).single().type("burrito")
    // The back arrow both empties the query and calls `onBackArrowPress` once.
    tagged(MarketSearchFieldId.BackIconId).single().click()
    assertEquals("", query.text)
    assertEquals(1, backPresses)
  }
}
