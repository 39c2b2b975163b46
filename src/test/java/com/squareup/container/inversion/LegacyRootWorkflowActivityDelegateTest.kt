/*
 * Drives a LegacyRootWorkflowActivityDelegate in a Robolectric AppCompatActivity and checks which
 * legacy layout is on screen as the flow changes. The delegate starts from a history of Orders
 * then Receipt. It hands its FlowRunner out through a callback, and the test keeps that runner in
 * flowRunner. After setActivityContentView and an idle looper, shown() digs down from the
 * container layout to the key's view, and the Mortar scope of that view's context names the key on
 * screen. The test then moves the flow forward with goFromTo, and back with the activity's back
 * dispatcher until the activity finishes.
 */
package com.squareup.container.inversion

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.squareup.accessibility.RealAccessibilityScrubberSetup
import com.squareup.container.ContainerBackgroundsProvider
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LayoutKey
import com.squareup.container.goFromTo
import com.squareup.crm.settings.accessibilityapi.CrmPiiAccessibilitySettings
import com.squareup.development.drawer.DialogContentViewInitializer
import com.squareup.fullscreen.NoopFullScreenManager
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.util.Device
import kotlin.coroutines.EmptyCoroutineContext
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shadow.flow.History

@RunWith(RobolectricTestRunner::class)
class LegacyRootWorkflowActivityDelegateTest {
  class HostActivity : AppCompatActivity()

  /**
   * Orders is the root of the chain: Receipt names it as its parent, and Refund names Receipt.
   */
  private object Orders : ContainerTreeKey(), LayoutKey {
    override val layoutId = R.layout.blank_screen
  }

  private object Receipt : ContainerTreeKey(), LayoutKey {
    override val parentKey = Orders
    /**
     * The test tells Receipt's view apart by this layout being found as a LinearLayout, while the
     * blank_screen keys end as a FrameLayout.
     */
    override val layoutId = R.layout.overview_detail
  }

  private object Refund : ContainerTreeKey(), LayoutKey {
    override val parentKey = Receipt
    override val layoutId = R.layout.blank_screen
  }

  @Test fun showsTheKeyOnTopOfTheHistoryAndGoesBackThroughTheFlow() {
    val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    // A settings stub with PII accessibility off; any write to it is dropped.
    val settings = object : CrmPiiAccessibilitySettings {
      override val isPiiAccessibilityEnabled = false
      override fun upsertPIIAccessibilitySetting(isPiiAccessibilityEnabled: Boolean) = Unit
    }
    // Filled by the delegate's callback during setup; the test takes the flow from it after that.
    var flowRunner: FlowRunner? = null
    val delegate = LegacyRootWorkflowActivityDelegate(
      activity,
      Device(activity.resources),
      object : ContainerBackgroundsProvider {},
      { History.emptyBuilder().push(Orders).push(Receipt).build() },
      MortarWorkflow.MortarWorkflowFactory(),
      BasicRootWorkflowProvider,
      PosDialogHelpers(object : DialogContentViewInitializer {}, NoopFullScreenManager(), RealAccessibilityScrubberSetup(settings)),
      MortarScope.buildRootScope().build("activity"),
      false,
      null,
      null,
      object : LayerInfoProvider {},
      { it },
      {},
      { flowRunner = it },
      EmptyCoroutineContext,
      MainActivityBackHandler(),
    )
    // The content is set first and the looper idled after it, so the first layout is in place
    // before shown() walks the views.
    delegate.setActivityContentView()
    val looper = shadowOf(Looper.getMainLooper())
    looper.idle()
    fun shown(): View {
      var view: View = activity.findViewById<View>(R.id.container_layout)!!
      // The walk descends only through ViewGroups that hold exactly one child and stops at any
      // LinearLayout. This skips wrapper containers and returns the key's own layout root.
      while (view is ViewGroup && view !is LinearLayout && view.childCount == 1) view = view.getChildAt(0)
      return view
    }
    fun shownScope() = MortarScope.getScope(shown().context).name

    assertTrue(shown() is LinearLayout)
    assertEquals(Receipt.name, shownScope())

    // A navigation set on the flow shows its destination.
    flowRunner!!.flow.goFromTo<Receipt>(Refund)
    looper.idle()
    assertEquals(Refund.name, shownScope())

    // Back goes back in the flow until its root, and then finishes the activity.
    activity.onBackPressedDispatcher.onBackPressed()
    looper.idle()
    assertEquals(Receipt.name, shownScope())
    activity.onBackPressedDispatcher.onBackPressed()
    looper.idle()
    assertTrue(shown() is FrameLayout)
    assertEquals(Orders.name, shownScope())
    // With Orders alone in the history the activity is still running; only the next press finishes
    // it.
    assertFalse(activity.isFinishing)
    activity.onBackPressedDispatcher.onBackPressed()
    looper.idle()
    assertTrue(activity.isFinishing)
  }
}
