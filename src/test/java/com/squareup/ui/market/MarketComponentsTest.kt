/*
 * Checks Market components one by one through merged semantics in a real Robolectric activity.
 * show starts a fresh ComponentActivity and sets the content inside MarketThemes with the standard
 * theme and a Column. It then advances the paused main-looper clock and locates the Compose root,
 * so nodes can read its semantics. show assigns root and controller, so nodes works only after
 * show has been called, and closeWindow tears the activity down after each test. Tests invoke
 * semantics actions directly and assert on roles, disabled flags, progress info, sizes and text.
 */
package com.squareup.ui.market

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.ui.market.components.ButtonLoadingState
import com.squareup.ui.market.components.LoadingState
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketButtonGroup
import com.squareup.ui.market.components.alignStart
import com.squareup.ui.market.components.core.MarketDropdownSemanticsKey
import com.squareup.ui.market.components.MarketDivider
import com.squareup.ui.market.components.MarketIcon
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketRadialActivityIndicator
import com.squareup.ui.market.components.MarketText
import com.squareup.ui.market.core.text.MarketTextTransform
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.MarketStylesheet
import com.squareup.ui.market.core.theme.environment.ColorModeChoice
import com.squareup.ui.market.core.theme.environment.MarketTraits
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.core.theme.stylesheet
import com.squareup.ui.market.designtokens.core.ColorMode
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.ui.market.theme.marketStylesheet
import androidx.compose.ui.text.AnnotatedString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketComponentsTest {

  private fun show(traits: MarketTraits = MarketTraits(), content: @Composable () -> Unit): List<SemanticsNode> {
    // Frames come only as the clock moves, so the spinner's endless animation runs a few frames per step.
    ShadowChoreographer.setPaused(true)
    // setup takes the activity through its lifecycle to resumed, so setContent has a window to
    // attach to.
    controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity = controller.get()
    activity.setContent { MarketThemes(traits, arrayOf(standardMarketTheme)) { Column { content() } } }
    // Advancing 100 ms lets the first composition, layout and semantics happen before the root is
    // searched.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    // The !! fails the test at once if no view under the decor view implements ViewRootForTest.
    root = findRoot(activity.window.decorView)!!
    return nodes()
  }

  private lateinit var root: ViewRootForTest
  private lateinit var controller: ActivityController<ComponentActivity>

  /** Ends the window, so frames it still asks for (the spinner's) don't hold up the next test's window. */
  @After fun closeWindow() {
    // The guard covers a test that failed before show assigned the controller; touching an unset
    // lateinit would throw and hide the real failure.
    if (::controller.isInitialized) controller.pause().stop().destroy()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  private fun nodes(): List<SemanticsNode> {
    // Applies state writes made outside composition, such as withTip = true, so the idle below
    // runs the recomposition they schedule.
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    // Merging puts a button's child text on the button node itself, which is why withText returns
    // a node that also carries OnClick.
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
  }

  /**
   * Depth-first search returns the view itself if it is a root, otherwise the first root found
   * among its children in order; null if none.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  /**
   * Exact match against any of the node's text entries; single throws unless exactly one node
   * matches.
   */
  private fun List<SemanticsNode>.withText(text: String) =
    single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

  /**
   * Exact match against one element of the description list, not a substring.
   */
  private fun List<SemanticsNode>.withDescription(description: String) =
    single { node -> node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }

  @Test fun themeProvidesItsStylesheetToComposablesAndTheContext() {
    var fromComposition: MarketStylesheet? = null
    var fromContext: MarketStylesheet? = null
    // Forcing dark mode means a stylesheet left in the default mode would fail the colorMode check
    // below.
    show(MarketTraits(ColorModeChoice.Apply(ColorMode.DARK))) {
      fromComposition = MarketContext.marketStylesheet()
      fromContext = LocalContext.current.stylesheet(MarketStylesheet::class)
    }
    assertNotNull(fromComposition)
    // assertSame requires the very instance from composition and from the Context, not just an
    // equal one.
    assertSame(fromComposition, fromContext)
    assertEquals(ColorMode.DARK, fromComposition!!.colorMode)
  }

  @Test fun buttonClicksOnlyWhileEnabledAndNotLoading() {
    // Distinct increments of 1, 10 and 100 mean a click reaching the wrong button would show in
    // the total.
    var clicks by mutableIntStateOf(0)
    val nodes = show {
      MarketButton(text = "Pay", onClick = { clicks++ })
      MarketButton(text = "Off", onClick = { clicks += 10 }, enabled = false)
      MarketButton(text = "Busy", onClick = { clicks += 100 }, loadingState = ButtonLoadingState.Loading())
    }
    nodes.withText("Pay").config[SemanticsActions.OnClick].action!!.invoke()
    assertEquals(1, clicks)
    assertEquals(Role.Button, nodes.withText("Off").config[SemanticsProperties.Role])
    assertNotNull(nodes.withText("Off").config.getOrNull(SemanticsProperties.Disabled))
    assertNotNull(nodes.withText("Busy").config.getOrNull(SemanticsProperties.Disabled))
    // single throws unless exactly one node carries a "Loading" description, so this line itself
    // checks that the busy button shows its indicator.
    nodes.withDescription("Loading")
  }

  @Test fun buttonGroupClicksItsButtonsAndOpensTheOverflowMenu() {
    val clicked = mutableListOf<String>()
    // Held in snapshot state so that setting it recomposes the first group with a third button.
    var withTip by mutableStateOf(false)
    val nodes = show {
      MarketButtonGroup {
        button("Cancel", { clicked += "Cancel" }, MarketButtonGroup.ButtonVariant.Secondary)
        button("Pay", { clicked += "Pay" }, MarketButtonGroup.ButtonVariant.Primary)
        if (withTip) button("Tip", { clicked += "Tip" }, MarketButtonGroup.ButtonVariant.Secondary)
      }
      // This group sends every button into an Ellipsis overflow, so Refund is composed but left
      // unplaced and a More button is offered.
      MarketButtonGroup(
        arrangement = MarketButtonGroup.RowArrangement.alignStart.overflow(
          MarketButtonGroup.ArrangementOverflow.Ellipsis(policy = MarketButtonGroup.OverflowPolicy.OverFlowAll)
        )
      ) {
        button("Refund", { clicked += "Refund" }, MarketButtonGroup.ButtonVariant.Primary)
      }
    }
    nodes.withText("Pay").config[SemanticsActions.OnClick].action!!.invoke()
    nodes.withText("Cancel").config[SemanticsActions.OnClick].action!!.invoke()
    assertEquals(listOf("Pay", "Cancel"), clicked)
    // The Refund node is still in the semantics tree, so the check is on placement, not presence.
    assertFalse("an overflowed button is not placed in the row", nodes.withText("Refund").layoutInfo.isPlaced)
    // A button added later that fits joins the row.
    withTip = true
    // Calls nodes() again rather than reusing the earlier list, so the snapshot is applied and the
    // new Tip node is read.
    assertTrue("the added button is placed in the row", nodes().withText("Tip").layoutInfo.isPlaced)

    // Only placed nodes are searched, so nodes that are composed but kept out of the layout cannot
    // make single see two matches.
    nodes.filter { it.layoutInfo.isPlaced }.withDescription("More").config[SemanticsActions.OnClick].action!!.invoke()
    // Reads fresh nodes because opening the menu changes the dropdown node's state after the
    // earlier list was taken.
    assertTrue("the menu is open", nodes().any { it.config.getOrNull(MarketDropdownSemanticsKey)?.isOpen == true })
  }

  @Test fun iconIsAnImageWithItsDescription() {
    val nodes = show { MarketIcon(icon = MarketIcons.indicatorSuccess, contentDescription = "Approved") }
    assertEquals(Role.Image, nodes.withDescription("Approved").config[SemanticsProperties.Role])
  }

  @Test fun radialIndicatorSpinsWhileLoadingThenShowsCompletion() {
    val nodes = show {
      MarketRadialActivityIndicator(contentDescription = "Working")
      MarketRadialActivityIndicator(contentDescription = "Done", state = LoadingState.Completed(isSuccess = true))
    }
    // A loading indicator reports indeterminate progress; a completed one reports no progress
    // range at all.
    assertEquals(ProgressBarRangeInfo.Indeterminate, nodes.withDescription("Working").config[SemanticsProperties.ProgressBarRangeInfo])
    assertNull(nodes.withDescription("Done").config.getOrNull(SemanticsProperties.ProgressBarRangeInfo))
  }

  @Test fun dividerTakesTheStyleThickness() {
    val nodes = show { MarketDivider() }
    val divider = nodes.single { it.config.getOrNull(SemanticsProperties.TestTag) == "MarketDividerId" }
    // Expects 2 dp converted to pixels; at density 2 that is 4 px. The 0.5 tolerance allows for
    // the node height being a whole number of pixels.
    assertEquals(2f * root.view.resources.displayMetrics.density, divider.size.height.toFloat(), 0.5f)
  }

  @Test fun labelAndTextShowTheirTextInTheirStyle() {
    val nodes = show {
      MarketLabel(text = TextValue("Total"))
      // A copy of the stylesheet's label style with only the transform changed, so the test
      // isolates ALL_CAPS.
      val caps = MarketContext.marketStylesheet.labelStyle.copy(textTransform = MarketTextTransform.ALL_CAPS)
      MarketText(AnnotatedString("breakdown"), style = caps)
    }
    nodes.withText("Total")
    // The node reports the transformed text, so "BREAKDOWN" is found while "breakdown" would not
    // be.
    nodes.withText("BREAKDOWN")
  }
}
