/*
 * Runs a root workflow through the root UI activity delegate on a Robolectric activity and checks
 * what it shows and how back presses travel. The page registers with the container's back handler
 * dispatcher once it is attached. A press on the activity's back dispatcher then reaches the
 * page's handler and enters the workflow as an event. The workflow steps down one page, and on the
 * first page it emits Exit, after which the activity is expected to be finishing. The main looper
 * is drained after each step so the view and the activity state are up to date before they are
 * read.
 */
package com.squareup.container

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.squareup.accessibility.RealAccessibilityScrubberSetup
import com.squareup.container.inversion.Exit
import com.squareup.container.inversion.MainActivityBackHandler
import com.squareup.container.inversion.PosDialogHelpers
import com.squareup.container.inversion.RootUiActivityDelegate
import com.squareup.crm.settings.accessibilityapi.CrmPiiAccessibilitySettings
import com.squareup.development.drawer.DialogContentViewInitializer
import com.squareup.fullscreen.NoopFullScreenManager
import com.squareup.util.Device
import android.view.ViewGroup
import com.squareup.workflow.pos.ui.findBackHandlerDispatcher
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RootUiActivityDelegateTest {
  /** An activity in a Mortar scope, as the app's activities are. */
  class HostActivity : AppCompatActivity() {
    /**
     * Built lazily on the first service lookup, not when the activity is constructed.
     */
    private val scope by lazy { MortarScope.buildRootScope().build("host") }
    /**
     * Services held by the scope win; any other name falls through to the activity's usual system
     * services.
     */
    override fun getSystemService(name: String): Any? =
      if (scope.hasService(name)) scope.getService(name) else super.getSystemService(name)
  }

  /** A page that takes back presses through the container's back handler dispatcher. */
  private class PageScreen(val title: String, val onBack: () -> Unit) : AndroidScreen<PageScreen> {
    override val viewFactory = ScreenViewFactory.fromCode<PageScreen> { first, env, context, _ ->
      val view = TextView(context)
      // Holds the latest screen, so the handler that was registered on attach calls the current
      // onBack rather than the one from the first rendering.
      var current = first
      view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
          // Looked up only once the view is attached; the !! throws if no dispatcher is found.
          view.findBackHandlerDispatcher()!!.addHandler { current.onBack(); true }
        }
        override fun onViewDetachedFromWindow(v: View) = Unit
      })
      ScreenViewHolder(env, view) { screen, _ -> current = screen; view.text = screen.title }
    }
  }

  /** Two pages deep; back goes to the first page, then exits. */
  private object Pages : StatefulWorkflow<Unit, Int, Exit, Screen>() {
    /**
     * Starts on page 2.
     */
    override fun initialState(props: Unit, snapshot: Snapshot?) = 2
    /**
     * Back steps from page 2 to page 1; on page 1 it emits Exit instead of going lower.
     */
    override fun render(renderProps: Unit, renderState: Int, context: RenderContext<Unit, Int, Exit>) =
      PageScreen("page $renderState", context.eventHandler("back") {
        if (state > 1) state -= 1 else setOutput(Exit)
      })
    override fun snapshotState(state: Int): Snapshot? = null
  }

  @Test fun rootWorkflowShowsItsScreenGoesBackAndFinishesOnExit() {
    val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
    val activity = controller.get()
    // PII accessibility is reported off and updates to it are ignored.
    val settings = object : CrmPiiAccessibilitySettings {
      override val isPiiAccessibilityEnabled = false
      override fun upsertPIIAccessibilitySetting(isPiiAccessibilityEnabled: Boolean) = Unit
    }
    // Dialog helpers, empty backgrounds, the activity's device, an empty coroutine context and a
    // main activity back handler are the pieces the delegate is built from.
    val factory = RootUiActivityDelegate.Factory(
      PosDialogHelpers(object : DialogContentViewInitializer {}, NoopFullScreenManager(), RealAccessibilityScrubberSetup(settings)),
      object : ContainerBackgroundsProvider {},
      Device(activity.resources),
      EmptyCoroutineContext,
      MainActivityBackHandler()
    )
    // The props never change; the delegate sets the workflow's UI as the activity's content view.
    factory.create(Pages, MutableStateFlow(Unit)).setActivityContentView(activity)
    shadowOf(Looper.getMainLooper()).idle()
    // Depth-first search that returns the text of the first TextView below a view, or null if
    // there is none.
    fun textIn(view: View): String? = when (view) {
      is TextView -> view.text.toString()
      is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textIn(view.getChildAt(it)) }
      else -> null
    }
    fun shownText() = textIn(activity.window.decorView)
    assertEquals("page 2", shownText())

    // First back: the page's handler sends the back event, the state goes from 2 to 1, and the
    // activity stays open.
    activity.onBackPressedDispatcher.onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals("page 1", shownText())
    assertFalse(activity.isFinishing)

    // Second back, on page 1, emits Exit, which is expected to finish the activity.
    activity.onBackPressedDispatcher.onBackPressed()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(activity.isFinishing)
  }
}
