/*
 * Shows each kind of MarketOverlay over a body page and checks three things: the dialog it opens,
 * how it answers a back press, and that it closes when the rendering drops it. Every rendering
 * goes through show, which wraps the overlays in a BodyAndOverlaysScreen and idles the main
 * looper. showOnly adds a check that the newest dialog is up and holds just the given text. Cancel
 * callbacks append to a shared cancelled list, so its order at the end tells which overlays
 * reported a back press. Window gravity is then checked for a sheet and a blade, and a Compose
 * page in a sheet is read through its semantics tree.
 */
package com.squareup.container.marketoverlay

import android.app.Dialog
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.compose.ComposeScreen
import com.squareup.workflow1.ui.navigation.BodyAndOverlaysScreen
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
class MarketOverlaysTest {
  private class Page(val text: String) : AndroidScreen<Page> {
    override val viewFactory = ScreenViewFactory.fromCode<Page> { first, env, context, _ ->
      val view = TextView(context).apply { text = first.text }
      ScreenViewHolder(env, view) { page, _ -> view.text = page.text }
    }
  }

  /**
   * A Compose screen: its text is not held in a TextView, so composedTexts is needed to find it.
   */
  private class ComposePage(val text: String) : ComposeScreen {
    @Composable override fun Content() {
      BasicText(text)
    }
  }

  /**
   * Returns the first ViewRootForTest found depth-first, or null when no view in the tree is one.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group ->
      (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
    }

  /**
   * Reads the merged semantics nodes and keeps each node's Text values; the !! makes the call
   * throw if the tree holds no Compose root.
   */
  private fun View.composedTexts(): List<String> =
    findRoot(this)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
      .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

  private fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
  }

  @Test fun eachOverlayShowsItsContentInADialogAndGoesAwayWhenDropped() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val layout = WorkflowLayout(activity)
    activity.setContentView(layout)
    val looper = shadowOf(Looper.getMainLooper())
    val cancelled = mutableListOf<String>()
    fun show(vararg overlays: MarketOverlay<Page>) {
      layout.show(BodyAndOverlaysScreen(Page("body"), overlays.toList()))
      looper.idle()
    }
    fun showOnly(overlay: MarketOverlay<Page>, text: String): Dialog {
      show(overlay)
      val dialog = ShadowDialog.getLatestDialog()
      assertTrue("$text is shown", dialog.isShowing)
      assertEquals(listOf(text), dialog.window!!.decorView.texts())
      return dialog
    }

    // No overlays, so only the body is shown; every later show() with no arguments drops whatever
    // overlay was up.
    show()
    assertEquals(listOf("body"), layout.texts())

    // Each overlay is paired with the single text its dialog must show; only the sheet and the
    // blade are given a cancel callback.
    val overlays = listOf(
      SheetModal(Page("sheet"), "sheet") { cancelled += "sheet" } to "sheet",
      FullModal(Page("full")) to "full",
      PartialModal(Page("partial")) to "partial",
      PartialModal(Page("partial full height"), fullHeight = true) to "partial full height",
      DialogModal(Page("dialog")) to "dialog",
      ViewBasedBladeOverlay(Page("blade"), "blade") { cancelled += "blade" } to "blade",
      MarinSheet(Page("marin sheet")) to "marin sheet",
      MarinCard(Page("card")) to "card",
    )
    for ((overlay, text) in overlays) {
      val dialog = showOnly(overlay, text)
      // A cancellable overlay tells its owner of a back press and stays up until dropped.
      dialog.onBackPressed()
      looper.idle()
      // An overlay's text lands in cancelled exactly when it is a CancellableOverlay, and every
      // dialog stays up after the press either way.
      assertEquals(overlay is CancellableOverlay<*>, text in cancelled)
      assertTrue(dialog.isShowing)
      show()
      assertFalse("$text is dismissed", dialog.isShowing)
    }
    // Only the two overlays with callbacks reported, in list order.
    assertEquals(listOf("sheet", "blade"), cancelled)

    // The sheet runs along the bottom, the blade along the end of the window.
    val sheet = showOnly(SheetModal(Page("sheet")), "sheet")
    // The gravity is read from the window's layout attributes once the dialog is showing.
    assertEquals(Gravity.BOTTOM, sheet.window!!.attributes.gravity)
    val blade = showOnly(ViewBasedBladeOverlay(Page("blade"), null, noOpOnCancel), "blade")
    assertEquals(Gravity.END, blade.window!!.attributes.gravity)

    // A sheet of Compose content shows in a Compose sheet, and back tells its owner.
    layout.show(BodyAndOverlaysScreen(Page("body"), listOf(SheetModal(ComposePage("tip")) { cancelled += "tip" })))
    looper.idle()
    val composeSheet = ShadowDialog.getLatestDialog()
    assertTrue(composeSheet.isShowing)
    // The text is found only through semantics, because Compose draws it without a TextView.
    assertEquals(listOf("tip"), composeSheet.window!!.decorView.composedTexts())
    composeSheet.onBackPressed()
    looper.idle()
    // Like the view-based sheet, it stays up after back until the next rendering drops it.
    assertTrue(composeSheet.isShowing)
    assertEquals("tip", cancelled.last())
    show()
    assertFalse(composeSheet.isShowing)
  }
}
