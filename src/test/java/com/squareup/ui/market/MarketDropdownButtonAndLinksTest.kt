package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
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
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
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
class MarketDropdownButtonAndLinksTest {

  private lateinit var root: ViewRootForTest

  private fun show(content: @Composable () -> Unit) {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { content() } }
    idle()
    root = findRoot(activity.window.decorView)!!
  }

  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  private fun ViewRootForTest.nodes() = semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

  private fun ViewRootForTest.withText(text: String): SemanticsNode =
    nodes().single { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }

  private fun ViewRootForTest.tap(text: String) {
    withText(text).config[SemanticsActions.OnClick].action!!.invoke()
    idle()
  }

  @Test fun dropdownButtonOpensItsContentAndTheChoicePickedClosesIt() {
    var picked = ""
    show {
      MarketDropdownButton(text = "Size") { _, dismiss ->
        MarketButton(text = "Large", onClick = { picked = "Large"; dismiss() })
      }
    }
    fun isOpen() = root.nodes().single { it.config.getOrNull(MarketDropdownSemanticsKey) != null }
      .config[MarketDropdownSemanticsKey].isOpen
    assertFalse(isOpen())

    root.tap("Size")
    assertTrue(isOpen())
    findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.tap("Large")

    assertEquals("Large", picked)
    assertFalse("the pick dismissed the dropdown", isOpen())
  }

  @Test fun actionCardTakesTapsOnlyWhileEnabled() {
    var taps = 0
    show {
      Column {
        MarketActionCard(onClick = { taps++ }) { MarketLabel("Cash") }
        MarketActionCard(onClick = { taps += 10 }, cardEnabled = false) { MarketLabel("Card") }
      }
    }
    root.tap("Cash")
    assertEquals(1, taps)
    assertTrue(root.withText("Card").config.contains(SemanticsProperties.Disabled))
  }

  @Test fun textLinkGroupCallsTheTappedLinkAndStacksLinksThatDoNotFitInARow() {
    val tapped = mutableListOf<String>()
    var widthPx by mutableStateOf<Int?>(null)
    show {
      val width = widthPx?.let { with(LocalDensity.current) { Modifier.width(it.toDp()) } } ?: Modifier
      MarketTextLinkGroup(modifier = width) {
        textLink(label = "Help", onClick = { tapped += "Help" })
        textLink(label = "Terms", onClick = { tapped += "Terms" })
      }
    }
    root.tap("Terms")
    assertEquals(listOf("Terms"), tapped)

    var help = root.withText("Help").boundsInRoot
    var terms = root.withText("Terms").boundsInRoot
    assertEquals("links that fit share a row", help.top, terms.top, 1f)
    assertTrue("a divider and spacing stand between them", terms.left > help.right)

    widthPx = (terms.right - help.left).toInt() - 1
    idle()
    help = root.withText("Help").boundsInRoot
    terms = root.withText("Terms").boundsInRoot
    assertTrue("links that do not fit are stacked", terms.top >= help.bottom)
    assertEquals("stacked to the end by default", help.right, terms.right, 1f)
  }
}
