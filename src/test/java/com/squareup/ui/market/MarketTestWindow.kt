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
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getAllSemanticsNodes
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.theme.MarketThemes
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The window of a design-system test: Market content in a column, inside the standard theme. Frames come as the
 * clock moves (as in MarketComponentsTest), so each test's window gets them.
 */
internal class MarketTestWindow {
  private lateinit var controller: ActivityController<ComponentActivity>
  lateinit var root: ViewRootForTest
    private set

  fun show(content: @Composable () -> Unit) {
    ShadowChoreographer.setPaused(true)
    controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity = controller.get()
    activity.setContent { MarketThemes(themeProviders = arrayOf(standardMarketTheme)) { Column { content() } } }
    idle()
    root = findRoot(activity.window.decorView)!!
  }

  fun idle() {
    // State written outside a composition (by the test, or by an action it runs) reaches the
    // composition once the snapshot's changes are sent.
    Snapshot.sendApplyNotifications()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
  }

  /** What the window holds, once what is queued has run. */
  fun nodes(): List<SemanticsNode> {
    idle()
    return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
  }

  /**
   * Ends the window, if it was shown, and runs the frames it asked for, so none is left pending
   * for the next test's window to wait behind.
   */
  fun close() {
    if (::controller.isInitialized) controller.pause().stop().destroy()
    idle()
  }

  companion object {
    fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }
  }
}
