/*
 * Robolectric test that renders MarketSwipeActions with a trailing action group and swipes it with
 * raw MotionEvents sent to the Compose root. It checks the state's position, offset and anchors,
 * the onPositionChange reports, and whether the action's label lies inside the swipe box. The
 * helpers all read the lateinit root, and box() re-queries the test-tagged node on each call, so
 * bounds always come from the latest layout. The drag helper paces events with short looper idles
 * so the gesture spans several frames.
 */
package com.squareup.ui.market

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.swipeable.MarketSwipeActions
import com.squareup.ui.market.components.swipeable.MarketSwipeActionsState
import com.squareup.ui.market.components.swipeable.SwipeActionsPosition
import com.squareup.ui.market.components.swipeable.rememberMarketSwipeActionsState
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import com.squareup.vectoricons.VectorIcons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketSwipeActionsTest {

  private lateinit var root: ViewRootForTest

  /**
   * The default 500 ms suits settling; drag passes shorter slices so each event lands in its own
   * frame.
   */
  private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  private fun nodes(): List<SemanticsNode> = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

  /**
   * Matches a node whose Text list has an element equal to text; `single` fails on zero or several
   * matches.
   */
  private fun withText(text: String) = nodes()
    .single { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

  /**
   * The swipe box is found by the test tag the component sets, and its bounds are read in root
   * coordinates.
   */
  private fun box(): Rect = nodes().single { it.config.getOrNull(SemanticsProperties.TestTag) == "MarketSwipeActionsId" }.boundsInRoot

  /** Whether [node] lies inside the swipe box, so it is seen. */
  private fun shown(node: SemanticsNode): Boolean =
    node.positionInRoot.x >= box().left - 1 && node.positionInRoot.x + node.size.width <= box().right + 1

  /** A finger drags from [fromX] to [toX] across the box, in steps, and rests before it lifts. */
  private fun drag(fromX: Float, toX: Float) {
    // One y and one down time for the whole gesture, so every event belongs to the same pointer
    // stream.
    val y = box().center.y
    val down = SystemClock.uptimeMillis()
    // Each event is followed by a 16 ms idle, about one frame.
    fun touch(action: Int, x: Float) {
      val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
      root.view.dispatchTouchEvent(event)
      event.recycle()
      idle(16)
    }
    touch(MotionEvent.ACTION_DOWN, fromX)
    // Three evenly spaced moves: for example, from 310 to 110 they land at about 243.3, 176.7 and
    // 110.
    for (step in 1..3) touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 3)
    // Pausing 60 ms and repeating a move at toX leaves the pointer still just before the lift.
    idle(60)
    touch(MotionEvent.ACTION_MOVE, toX)
    touch(MotionEvent.ACTION_UP, toX)
    // 250 ms lets the settle animation finish before the caller asserts on state.
    idle(250)
  }

  @Test fun swipeToRevealAnAction() {
    lateinit var state: MarketSwipeActionsState
    val positions = mutableListOf<SwipeActionsPosition>()
    var deleted = 0
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent {
      MarketThemes(themeProviders = arrayOf(standardMarketTheme)) {
        // Created inside the composition and captured, so the test reads the same instance the
        // component drives.
        state = rememberMarketSwipeActionsState()
        MarketSwipeActions(
          state = state,
          modifier = Modifier.size(320.dp, 72.dp),
          trailingActionGroup = MarketSwipeActions.ActionGroup(
            primaryAction = MarketSwipeActions.Action.Text(text = "Delete", onClick = { deleted++ }),
            secondaryAction = MarketSwipeActions.Action.Icon(VectorIcons.Trash24Default, "Archive"),
          ),
          onPositionChange = { positions += it },
        ) { MarketLabel("Order 12") }
      }
    }
    // Runs the first frames before the root is looked up and bounds are read.
    idle(200)
    root = findRoot(activity.window.decorView)!!
    val width = box().width
    assertFalse(shown(withText("Delete")))

    // A short swipe to the start (less than half the group's width) springs back.
    val groupWidth = state.anchors.keys.min()
    assertTrue(groupWidth < 0)
    // A drag of 0.3 × groupWidth, for example 60 px for a −200 px group, is under half the group,
    // so the content settles back at Center.
    drag(box().right - 10, box().right - 10 + groupWidth * 0.3f)
    assertEquals(SwipeActionsPosition.Center, state.currentPosition)
    assertEquals(0f, state.offset, 0.5f)
    assertFalse(shown(withText("Delete")))

    // A swipe to the start past half the group reveals it, the content moved aside.
    drag(box().right - 10, box().left + width * 0.2f)
    assertEquals(SwipeActionsPosition.End, state.currentPosition)
    assertEquals(groupWidth, state.offset, 0.5f)
    assertTrue(shown(withText("Delete")))
    // Only one report arrives: the short swipe ended where it started, so it reported no position.
    assertEquals(listOf(SwipeActionsPosition.End), positions)
    // The label has moved by the group's (negative) width from the box's left edge.
    assertEquals(box().left + groupWidth, withText("Order 12").positionInRoot.x, 1f)

    // Its action takes a click.
    withText("Delete").config[SemanticsActions.OnClick].action!!.invoke()
    idle(16)
    assertEquals(1, deleted)

    // Nothing is left queued on the main looper for the next test.
    shadowOf(Looper.getMainLooper()).idle()
  }
}
