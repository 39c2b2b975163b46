/*
 * Runs a stateful workflow through a market workflow runner inside a Mortar scope. It checks that
 * the workflow's stack of sheet modals appears as dialogs, that back presses close them one at a
 * time, and that the workflow's output reaches onResult only when the last sheet closes. The
 * runner's BODY layer is shown in a WorkflowLayout on a Robolectric activity, and the main looper
 * is drained after each step so the dialogs update. Destroying the scope is expected to leave the
 * runner with no layers.
 */
package com.squareup.container

import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.squareup.container.inversion.MarketStackScreen
import com.squareup.container.inversion.ScreenSizeKey
import com.squareup.container.marketoverlay.SheetModal
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MarketWorkflowRunnerTest {
  /**
   * Shows its text in a TextView and updates that same view when a new Page arrives.
   */
  private class Page(val text: String) : AndroidScreen<Page> {
    override val viewFactory = ScreenViewFactory.fromCode<Page> { first, env, context, _ ->
      val view = TextView(context).apply { text = first.text }
      ScreenViewHolder(env, view) { page, _ -> view.text = page.text }
    }
  }

  /** The orders with a stack of order sheets over them; back pops a sheet, the last one says so. */
  private object Orders : StatefulWorkflow<Unit, Int, String, MarketStackScreen<*, *>>() {
    /**
     * Starts with two sheets open.
     */
    override fun initialState(props: Unit, snapshot: Snapshot?) = 2

    override fun render(
      renderProps: Unit,
      renderState: Int,
      context: RenderContext<Unit, Int, String>
    ): MarketStackScreen<*, *> {
      // Each back press removes one sheet. Output is set only when the count reaches zero, so with
      // two sheets it is the second press that emits.
      val pop = context.eventHandler("pop") {
        state -= 1
        if (state == 0) setOutput("all sheets closed")
      }
      // Sheets 1 through renderState are stacked over the orders page, all sharing the one pop
      // handler.
      return MarketStackScreen(
        Page("orders"),
        (1..renderState).map { SheetModal(Page("order sheet $it"), "sheet $it", pop) },
        "orders"
      )
    }

    /**
     * No snapshot is kept, so the state is never restored.
     */
    override fun snapshotState(state: Int): Snapshot? = null
  }

  @Test fun runsItsWorkflowAsAMarketStackAndPopsIt() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val layout = WorkflowLayout(activity)
    activity.setContentView(layout)
    val looper = shadowOf(Looper.getMainLooper())
    val environment =
      ViewEnvironment.EMPTY + (ScreenSizeKey to DeviceScreenSizeInfo(isTablet = false))

    // Main.immediate runs the workflow on the main thread without posting when already on it; the
    // observable given here never emits.
    val runner = object : MarketWorkflowRunner<String>(
      "orders-runner", Observable.never(), Dispatchers.Main.immediate
    ) {
      override val workflow1 = Orders
    }
    val results = mutableListOf<String>()
    runner.onResult().subscribe { results += it }
    // Only the BODY layer is shown, and the cast expects it to be a Screen.
    runner.layering().subscribe { layers ->
      layers[PosLayering.BODY]?.let { layout.show(it as Screen, environment) }
    }
    val scope = MortarScope.buildRootScope().build("app")
    // The dialogs are expected only after the runner has been registered in a scope and the looper
    // has run.
    scope.register(runner)
    looper.idle()

    // The two most recently shown dialogs are the sheets, in order, with sheet 2 on top.
    val (first, second) = ShadowDialog.getShownDialogs().takeLast(2)
    assertTrue(first.isShowing && second.isShowing)
    assertEquals("order sheet 2", findText(second.window!!.decorView))

    // Back on the top sheet drops the state from 2 to 1: that dialog closes, the other stays open
    // and nothing is emitted yet.
    second.onBackPressed()
    looper.idle()
    assertFalse(second.isShowing)
    assertTrue(first.isShowing)
    assertEquals(emptyList<String>(), results)

    // The state reaches 0, so the output is set and delivered to results.
    first.onBackPressed()
    looper.idle()
    assertFalse(first.isShowing)
    assertEquals(listOf("all sheets closed"), results)

    // Leaving the scope ends the workflow and its layers.
    scope.destroy()
    // blockingFirst reads the runner's current layering, which is expected to be an empty map once
    // the scope is gone.
    assertEquals(emptyMap<PosLayering, Any>(), runner.layering().blockingFirst())
  }

  /**
   * Depth-first search below a view that returns the text of the first TextView found, or null if
   * there is none.
   */
  private fun findText(view: android.view.View): String? = when (view) {
    is TextView -> view.text.toString()
    is android.view.ViewGroup ->
      (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it)) }
    else -> null
  }
}
