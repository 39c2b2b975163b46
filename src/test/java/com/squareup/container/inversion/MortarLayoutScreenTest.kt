/*
 * Checks two parts of the Mortar container. First, a bootstrap key builds its scope with the
 * services it registers. Second, a MortarLayoutScreen shows a LayoutKey's view in that key's
 * scope. The key objects record into their own fields from their Scoped hooks, and the tests read
 * those fields after the scope work has run. The layout test passes an OrientationLockRequest
 * through the ViewEnvironment, so the key's orientation vote can be checked afterward with a
 * request that conflicts with it. MortarScreensForTest is used to construct the screen from
 * Kotlin.
 */
package com.squareup.container.inversion

import android.os.Looper
import androidx.activity.ComponentActivity
import com.squareup.container.BackStackedBootstrapTreeKey
import com.squareup.container.BackStackedBootstrapTreeKey.Companion.withBootstrapKeySupport
import com.squareup.container.ContainerTreeKey
import com.squareup.container.LayoutKey
import com.squareup.container.LocksOrientation
import com.squareup.container.MortarScopeContainer
import com.squareup.container.RegistersInScope
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.workflow.pos.Orientation
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
import mortar.MortarScope
import mortar.Scoped
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MortarLayoutScreenTest {
  /**
   * A bare key that only serves as Receipt's parent.
   */
  private object Orders : ContainerTreeKey()

  /** A receipt card in the orders' scope: a layout, held in portrait on phones. */
  private object Receipt : ContainerTreeKey(), LayoutKey, LocksOrientation, RegistersInScope {
    override val parentKey = Orders
    override val layoutId = R.layout.blank_screen
    override val orientationForPhone = Orientation.PORTRAIT
    override val orientationForTablet = Orientation.UNLOCKED
    /**
     * State on an object lives for the whole test run, so each scope that Receipt registers in
     * adds its name here.
     */
    val entered = mutableListOf<String>()
    override fun register(scope: MortarScope) {
      scope.register(object : Scoped {
        override fun onEnterScope(scope: MortarScope) { entered += scope.name }
        override fun onExitScope() = Unit
      })
    }
  }

  /** A bootstrap key that sets up the orders' service in its scope. */
  private object LoadOrders : BackStackedBootstrapTreeKey() {
    /**
     * Set when the registered Scoped enters the scope and cleared when it exits, so it tells
     * whether that scope is alive.
     */
    var running = false
    override fun doRegister(scope: MortarScope) {
      scope.register(object : Scoped {
        override fun onEnterScope(scope: MortarScope) { running = true }
        override fun onExitScope() { running = false }
      })
    }
  }

  @Test fun aBootstrapKeysScopeKeepsTheServicesItRegistered() {
    // withBootstrapKeySupport is applied to the root scope's builder before any bootstrap key's
    // context is created under it.
    val workflowScope = MortarScope.buildRootScope().withBootstrapKeySupport().build("workflow")
    val app = RuntimeEnvironment.getApplication()

    // Creating the context builds LoadOrders' scope. That scope then stays findable under
    // workflowScope, and the service registered in it has entered.
    assertNotNull(MortarScopeContainer.createContextOrNull(LoadOrders, app, workflowScope))
    assertNotNull(MortarScopeContainer.findScope(workflowScope, LoadOrders))
    assertTrue(LoadOrders.running)
  }

  @Test fun showsTheKeysLayoutInTheKeysScopeAndLocksItsOrientation() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val layout = WorkflowLayout(activity)
    activity.setContentView(layout)
    val workflowScope = MortarScope.buildRootScope().build("com.squareup.container.WorkflowScope")
    // The request goes into the environment so the screen can vote on it, and is also kept here to
    // probe that vote afterward.
    val orientation = OrientationLockRequest()
    val environment = ViewEnvironment.EMPTY + (OrientationLockRequest to orientation)

    layout.show(MortarScreensForTest.layoutScreen(Receipt, workflowScope), environment)
    shadowOf(Looper.getMainLooper()).idle()

    // The view runs in the key's own scope, under its parent key's; the key registered there.
    val view = layout.getChildAt(0)
    val scope = MortarScope.getScope(view.context)
    assertEquals(Receipt.name, scope.name)
    assertEquals(listOf(Receipt.name), Receipt.entered)
    // findScope returns the same scope object that the view's context holds.
    assertEquals(scope, MortarScopeContainer.findScope(workflowScope, Receipt))
    assertTrue(MortarScopeContainer.isVisibleScreen(scope))
    // The key voted for portrait on phones, so a landscape vote now conflicts.
    assertThrows(IllegalArgumentException::class.java) {
      // Only the first orientation differs from Receipt's pair, so the conflict comes from the
      // portrait vote alone.
      orientation.request(Orientation.LANDSCAPE, Orientation.UNLOCKED)
    }
  }
}
