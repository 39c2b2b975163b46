/*
 * Robolectric test that shows legacy renderings in a WorkflowLayout whose ViewRegistry comes from
 * a chain of PosViewBuilders. It checks that the view built for a key follows later renderings,
 * and that the legacy screen hint is found through the environment's registry. It also checks that
 * a MarinSheet in a MarketStackScreen, whose hint sets useMarketDesign with BLADE_MODAL, shows as
 * a dialog at the end gravity. The local builder answers only its own key, so every other key
 * falls to the other builder in the chain.
 */
package com.squareup.workflow.pos

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.squareup.container.inversion.MarketStackScreen
import com.squareup.container.inversion.ScreenSizeKey
import com.squareup.container.marketoverlay.MarinSheet
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.ScreenKey
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.ViewRegistry
import com.squareup.workflow1.ui.WorkflowLayout
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PosViewBuilderTest {
  /** A legacy screen: a rendering whose view a PosViewBuilder builds from its key. */
  private class LegacyPage(val text: String) : LayerRendering, Screen

  /** Builds legacy pages as text views that follow the renderings they are given. */
  private class PageViewBuilder(private val hint: ScreenHint) : PosViewBuilder {
    /**
     * The key is built from LegacyPage's class name, so every LegacyPage rendering maps to it.
     */
    private val key = ScreenKey(LegacyPage::class.java.name)
    override val keys: Set<ScreenKey> = setOf(key)

    /**
     * Gives the hint for its own key and null for any other.
     */
    override fun getHintForKey(screenKey: ScreenKey): ScreenHint? = hint.takeIf { screenKey == key }

    /**
     * This builder makes no dialogs; the blade below still appears as a dialog.
     */
    override fun buildDialog(
      screenKey: ScreenKey,
      firstRendering: LayerRendering,
      updatedRenderings: Observable<LayerRendering>,
      contextForNewDialog: Context,
      viewEnvironment: ViewEnvironment
    ): Dialog? = null

    override fun buildView(
      screenKey: ScreenKey,
      screensAndEnvs: Observable<Pair<LayerRendering, ViewEnvironment>>,
      container: ViewGroup?,
      contextForNewView: Context,
      firstEnvironment: ViewEnvironment
    ): View? {
      // Null for other keys lets the overriding builder fall back to the next one.
      if (screenKey != key) return null
      val view = TextView(contextForNewView)
      // The same TextView follows every later rendering on the stream; the cast assumes only
      // LegacyPage arrives under this key.
      screensAndEnvs.subscribe { (page, _) -> view.text = (page as LegacyPage).text }
      return view
    }
  }

  /**
   * Collects the text of every TextView in depth-first order, so the assertions see what is shown,
   * ignoring layout.
   */
  private fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
  }

  @Test fun legacyScreensAreBuiltByTheirViewBuilderAndTakeTheMarketOverlayTheirHintNames() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val layout = WorkflowLayout(activity)
    activity.setContentView(layout)
    val looper = shadowOf(Looper.getMainLooper())
    val hint = ScreenHint(
      analyticsName = "Legacy page",
      useMarketDesign = true,
      marketModalStyle = MarketModalStyle.BLADE_MODAL
    )
    // The first builder knows no keys, so the second one builds the pages.
    val registry = OverridingPosViewBuilder(BasePosViewBuilder(), PageViewBuilder(hint))
      .asViewRegistry()
    // Besides the registry, the environment marks the screen as a phone.
    val environment = ViewEnvironment.EMPTY + (ViewRegistry to registry) +
      (ScreenSizeKey to DeviceScreenSizeInfo(isTablet = false))

    layout.show(LegacyPage("first"), environment)
    looper.idle()
    assertEquals(listOf("first"), layout.texts())
    // The second show must update the visible text to "second" without leaving "first" behind.
    layout.show(LegacyPage("second"), environment)
    looper.idle()
    assertEquals(listOf("second"), layout.texts())

    assertEquals(hint, LegacyPage("x").toLegacyScreenHint(environment))
    // Without the registry in the environment there is no builder to ask, so no hint is found.
    assertNull(LegacyPage("x").toLegacyScreenHint(ViewEnvironment.EMPTY))

    // In a Market stack, a legacy sheet whose hint asks for the Market design shows as a blade.
    layout.show(MarketStackScreen(LegacyPage("body"), MarinSheet(LegacyPage("settings"))), environment)
    looper.idle()
    // The blade is the most recent dialog, and it holds the sheet's page rather than the body.
    val blade = ShadowDialog.getLatestDialog()
    assertEquals(listOf("settings"), blade.window!!.decorView.texts())
    // END gravity places the blade along the trailing edge.
    assertEquals(Gravity.END, blade.window!!.attributes.gravity)
  }
}
