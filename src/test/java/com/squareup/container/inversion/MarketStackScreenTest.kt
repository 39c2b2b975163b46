/*
 * Shows MarketStackScreen renderings in a WorkflowLayout and checks where each screen of the stack
 * appears and how it is logged. The body page is drawn in the layout, while on a phone each modal
 * opens its own dialog. The texts helper collects the TextView strings under any view to tell
 * these apart. Navigation events are gathered from NavigationLogger for the whole test and
 * disposed at its end, and a LastScreenLogger registered in an app scope fills the crash metadata.
 * The phone test then drops overlays from the top down; the tablet test only checks the body and
 * the number of logged events.
 */
package com.squareup.container.inversion

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.squareup.container.marketoverlay.FullModal
import com.squareup.crash.CrashMetadata
import com.squareup.log.LastScreenLogger
import com.squareup.container.marketoverlay.SheetModal
import com.squareup.navigation.log.NavigationLog
import com.squareup.navigation.log.NavigationLogger
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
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
class MarketStackScreenTest {
  private class Page(val text: String) : AndroidScreen<Page> {
    override val viewFactory = ScreenViewFactory.fromCode<Page> { first, env, context, _ ->
      val view = TextView(context).apply { text = first.text }
      ScreenViewHolder(env, view) { page, _ -> view.text = page.text }
    }
  }

  /**
   * Depth-first over the view tree: a TextView gives its text, a ViewGroup gives its children's
   * texts in order, and any other view gives nothing.
   */
  private fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
  }

  @Test fun showsTheBodyWithItsOverlaysAndPopsThem() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val layout = WorkflowLayout(activity)
    activity.setContentView(layout)
    val looper = shadowOf(Looper.getMainLooper())
    // The screen size is read from the environment under ScreenSizeKey; isTablet = false selects
    // the phone case here.
    val environment = ViewEnvironment.EMPTY + (ScreenSizeKey to DeviceScreenSizeInfo(isTablet = false))
    val navigation = mutableListOf<NavigationLog>()
    // Subscribed before the first show, so every navigation event it causes is collected.
    val subscription = NavigationLogger.getNavigation().subscribe { navigation += it }
    // The crash reports name the last screen shown while the app's scope lives.
    val appScope = MortarScope.buildRootScope().build("app")
    val lastScreenLogger = LastScreenLogger()
    appScope.register(lastScreenLogger)
    // Each show idles the main looper, so the dialogs are open before the checks run.
    fun show(screen: MarketStackScreen<*, *>) {
      layout.show(screen, environment)
      looper.idle()
    }

    show(MarketStackScreen(Page("orders"), SheetModal(Page("order")), FullModal(Page("refund"))))
    assertEquals(listOf("orders"), layout.texts())
    // The last two shown dialogs are the sheet and then the full modal, the same order as the
    // overlays in the stack.
    val (sheet, full) = ShadowDialog.getShownDialogs().takeLast(2)
    assertEquals(listOf("order"), sheet.window!!.decorView.texts())
    assertEquals(listOf("refund"), full.window!!.decorView.texts())
    assertTrue(sheet.isShowing && full.isShowing)
    // Every screen of the stack is logged as it comes into view.
    assertEquals(
      setOf(Page::class.java.name),
      navigation.map { it.destinationLogDetails.screenClassName }.toSet()
    )
    // Three events, one each for orders, order and refund, even though all three share the class
    // name checked above.
    assertEquals(3, navigation.size)
    val metadata = CrashMetadata()
    // The logger, still registered in appScope, writes the last screen's class name under the MISC
    // tab.
    lastScreenLogger.logCrashMetadata(RuntimeException(), metadata)
    assertEquals(Page::class.java.name, metadata.tabs[CrashMetadata.Tab.MISC]!!["lastScreenClassName"])
    appScope.destroy()

    // Popping the top overlay closes only its dialog; popping the last leaves the body.
    show(MarketStackScreen(Page("orders"), SheetModal(Page("order"))))
    // The full modal was the top dialog, so only it is closed while the sheet stays up.
    assertFalse(full.isShowing)
    assertTrue(sheet.isShowing)
    // The type arguments are spelled out because, with no overlays, nothing else fixes the second
    // one.
    show(MarketStackScreen<Page, Page>(Page("orders")))
    assertFalse(sheet.isShowing)
    assertEquals(listOf("orders"), layout.texts())
    subscription.dispose()
  }

  @Test fun onATabletTheStacksScreensAreLoggedToo() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val layout = WorkflowLayout(activity)
    activity.setContentView(layout)
    val navigation = mutableListOf<NavigationLog>()
    val subscription = NavigationLogger.getNavigation().subscribe { navigation += it }

    layout.show(
      MarketStackScreen(Page("orders"), SheetModal(Page("order"))),
      ViewEnvironment.EMPTY + (ScreenSizeKey to DeviceScreenSizeInfo(isTablet = true))
    )
    shadowOf(Looper.getMainLooper()).idle()
    // On a tablet only the body's text is found under the layout, yet the event count still
    // matches the stack's two screens.
    assertEquals(listOf("orders"), layout.texts())
    assertEquals(2, navigation.size)
    subscription.dispose()
  }
}
