/*
 * Tests that `marketScreenComposableFactory` renders a workflow screen's content in a
 * `ComposeView`. The content registers its back handler on `LocalPosBackHandlerDispatcher`. A
 * parent `RealPosBackHandlerDispatcher` is set for the children of a `FrameLayout`, and the
 * `ComposeView` is added under it. Back presses sent to the parent must reach the screen's handler
 * while the screen is shown, and stop reaching it once the view is removed.
 */
package com.squareup.ui.market

import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import com.squareup.market.workflow.LocalPosBackHandlerDispatcher
import com.squareup.market.workflow.marketScreenComposableFactory
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.workflow.pos.ui.setBackHandlerDispatcherForChildren
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.compose.LocalWorkflowEnvironment
import com.squareup.workflow1.ui.compose.WorkflowRendering
import com.squareup.workflow1.ui.plus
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
class MarketScreenComposableFactoryTest {
  /**
   * `onBack` is passed directly to `addHandler`, so its Boolean result is what the handler
   * returns.
   */
  data class TipScreen(val onBack: () -> Boolean) : Screen

  @Test fun aScreenShowsInTheMarketThemeAndItsBackHandlersHookUnderTheViewAbove() {
    val factory = marketScreenComposableFactory(TipScreen::class) { screen, _ ->
      // The content reads the Market theme and registers a back handler with the given dispatcher.
      BasicText(MarketContext.marketStylesheet.colors.text10.toString())
      val dispatcher = LocalPosBackHandlerDispatcher.current!!
      // `addHandler`'s return value is passed to `onDispose`, so the handler is removed when the
      // content leaves composition.
      DisposableEffect(dispatcher) { onDispose(dispatcher.addHandler(screen.onBack)) }
    }
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val parentDispatcher = RealPosBackHandlerDispatcher()
    // The parent dispatcher is set for this layout's children, and the `ComposeView` added below
    // is one of them.
    val root = FrameLayout(activity).also { setBackHandlerDispatcherForChildren(it, parentDispatcher) }
    var backs = 0
    // The registry holds only this factory, so rendering a `TipScreen` resolves to it.
    val environment = ViewEnvironment.EMPTY + ViewRegistry(factory)
    root.addView(ComposeView(activity).apply {
      setContent {
        CompositionLocalProvider(LocalWorkflowEnvironment provides environment) {
          WorkflowRendering(TipScreen { backs++; true })
        }
      }
    })
    activity.setContentView(root)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    // A press on the parent reaches the screen's handler, which returns true and counts one back.
    assertTrue(parentDispatcher.onBackPressed())
    assertEquals(1, backs)

    // Once the screen leaves, the press is no longer taken.
    root.removeAllViews()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    // With no handler left the parent reports false, and `backs` stays at 1.
    assertFalse(parentDispatcher.onBackPressed())
    assertEquals(1, backs)
  }
}
