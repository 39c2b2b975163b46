/*
 * Robolectric tests that render MarketSlider in a real activity under the standard Market theme
 * and drive it the way users and accessibility services do. Semantics actions and raw MotionEvents
 * go to the Compose root view. The tests then check MarketSliderState's target and committed
 * values and the order of the value callbacks. A second test checks range clamping on a bare
 * state, and a third checks that Debouncers.attemptPerform lets one call through per main-looper
 * pass. The helpers share the lateinit root, so show must run before slider or touch, and every
 * step advances the paused main looper so frames and posted work actually run.
 */
package com.squareup.ui.market

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.squareup.ui.internal.utils.debounce.Debouncers
import com.squareup.ui.market.components.MarketSlider
import com.squareup.ui.market.components.MarketSliderState
import com.squareup.ui.market.components.rememberMarketSliderState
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketSliderDebounceTest {

  /**
   * Set only by show; slider() and touch() read it, so calling either before show throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var root: ViewRootForTest

  private fun show(content: @Composable () -> Unit) {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { Column { content() } } }
    // Idling first lets the first frame compose and lay out, so the semantics tree and its bounds
    // exist when the tests read them.
    idle()
    // The `!!` fails the test at once if no view under the decor view implements ViewRootForTest.
    root = findRoot(activity.window.decorView)!!
  }

  /**
   * Advances the main looper's clock by 500 ms, running every task and frame that falls due in
   * that window.
   */
  private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

  /**
   * Depth-first search that returns the view itself when it is a ViewRootForTest, else the first
   * match among its children in order, else null for a leaf.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }

  /**
   * The slider is the one merged node carrying ProgressBarRangeInfo; `single` throws on zero or
   * several, so adding another progress node to the content breaks this lookup.
   */
  private fun slider(): SemanticsNode = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    .single { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null }

  private fun touch(action: Int, x: Float, y: Float, downTime: Long) {
    // All events of one gesture share downTime, which is what ties down, move and up together as
    // one pointer stream; only the event time moves forward.
    val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
    root.view.dispatchTouchEvent(event)
    event.recycle()
    // A 20 ms idle after each event lets the gesture's effects and the next frame run before the
    // test asserts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
  }

  @Test fun sliderTakesItsValueFromAccessibilityAndFromADrag() {
    lateinit var state: MarketSliderState
    val changes = mutableListOf<Float>()
    val calls = mutableListOf<String>()
    var started = 0
    var ended = 0
    show {
      // Starts at 2 in a 0..10 range, so a fraction of the track maps to ten times that fraction
      // in value.
      state = rememberMarketSliderState(2f, 0f..10f)
      MarketSlider(
        state,
        Modifier.width(200.dp),
        onValueChange = { changes += it; calls += "change" },
        onValueChangeStarted = { started++; calls += "started" },
        onValueChangeEnded = { ended++; calls += "ended" },
      )
    }
    assertEquals(2f, slider().config[SemanticsProperties.ProgressBarRangeInfo].current, 0.001f)

    // An accessibility service sets the value: the whole drag is replayed and committed.
    slider().config[SemanticsActions.SetProgress].action!!.invoke(7.5f)
    // The SetProgress action's effects are posted, so the looper must run before the state and
    // callbacks are checked.
    idle()
    assertEquals(7.5f, state.committed.value, 0.001f)
    assertEquals(listOf(7.5f), changes)
    // A single accessibility set counts as one started and one ended.
    assertEquals(1 to 1, started to ended)
    assertEquals(7.5f, slider().config[SemanticsProperties.ProgressBarRangeInfo].current, 0.001f)

    // A finger goes down at a quarter of the track and drags to nine tenths: the target follows,
    // and the value is committed only when it lifts.
    val bounds = slider().boundsInRoot
    val y = bounds.center.y
    val down = SystemClock.uptimeMillis()
    // A quarter of the way across a 0..10 track is 0.25 × 10 = 2.5, and a 0.1 tolerance allows for
    // pixel rounding.
    touch(MotionEvent.ACTION_DOWN, bounds.left + bounds.width * 0.25f, y, down)
    assertEquals(2.5f, state.target.value, 0.1f)
    // While the finger is down only the target moves; committed keeps the 7.5 from the
    // accessibility step.
    assertEquals(7.5f, state.committed.value, 0.001f)
    touch(MotionEvent.ACTION_MOVE, bounds.left + bounds.width * 0.9f, y, down)
    touch(MotionEvent.ACTION_UP, bounds.left + bounds.width * 0.9f, y, down)
    // Nine tenths of the track gives 0.9 × 10 = 9, committed on the lift.
    assertEquals(9f, state.committed.value, 0.1f)
    assertEquals(2 to 2, started to ended)
    // The drag reports two changes, one for the down and one for the move, and the last one
    // carries the lifted value.
    assertEquals(9f, changes.last(), 0.1f)
    // Both ways report started, then the changes, then ended.
    assertEquals(listOf("started", "change", "ended", "started", "change", "change", "ended"), calls)
  }

  @Test fun sliderValueIsKeptInItsRange() {
    // Built directly, without composition, to test the range rules alone.
    val state = MarketSliderState(-5f, -10f..10f)
    // The fraction is (-5 − -10) / (10 − -10) = 5 / 20 = 0.25.
    assertEquals(0.25f, state.target.fraction, 0.001f)
    // 30 lies above the range, so it is clamped to 10, and commitTo returns true because the
    // committed value changed.
    assertTrue("a new value is committed", state.commitTo(30f))
    assertEquals(10f, state.committed.value, 0.001f)
    assertFalse("the same value again changes nothing", state.commitTo(10f))
  }

  @Test fun debouncerLetsOneInteractionThroughUntilThePostedEventsAreDone() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val view = View(activity)
    activity.setContentView(view)
    // Idling once lets the view attach before the debouncer is tried.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(Debouncers.attemptPerform(view))
    // After one success, further calls return false until the looper has run.
    assertFalse("a second tap in the same pass is dropped", Debouncers.attemptPerform(view))
    // The debounce is not per view: the decor view is refused in the same pass.
    assertFalse("on any view", Debouncers.attemptPerform(activity.window.decorView))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("once the main thread has caught up, the next tap goes through", Debouncers.attemptPerform(view))
    // A final idle runs whatever the last successful call left queued.
    shadowOf(Looper.getMainLooper()).idle()
  }
}
