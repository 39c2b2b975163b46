/*
 * Tests that a Market dialog and a blade each appear as an Android dialog while their shown flag
 * is true and render their content in it. On a back key, each calls its dismiss callback instead
 * of closing itself. The flags are Compose state written by the test, and each write is followed
 * by looper idling so recomposition can show or hide the dialog. The link returned by
 * `rememberMarketDialog` is recaptured on every composition, so the test can check it is null
 * while hidden and holds a runner while shown.
 */
package com.squareup.ui.market

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.squareup.ui.market.components.MarketBlade
import com.squareup.ui.market.components.MarketDialogRunnerLink
import com.squareup.ui.market.components.rememberMarketDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MarketModalTest {
  /**
   * Depth-first search for the Compose root under a view, returning null if none is found.
   */
  private fun findRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
    ?: (view as? ViewGroup)?.let { group ->
      (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
    }

  /**
   * Texts of every merged semantics node in this window's Compose root, in tree order, so a
   * dialog's whole content can be compared as one list.
   */
  private fun View.composedTexts(): List<String> =
    findRoot(this)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
      .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

  @Test fun dialogAndBladeOpenAndAreDismissedByBack() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val looper = shadowOf(Looper.getMainLooper())
    var dialogShown by mutableStateOf(false)
    var bladeShown by mutableStateOf(false)
    // Reassigned on each composition of the activity content, so it reflects the latest
    // `rememberMarketDialog` result.
    var link: MarketDialogRunnerLink? = null
    val dismissed = mutableListOf<String>()
    activity.setContent {
      // The dismiss callback records the event and clears the flag; clearing the flag is what
      // hides the dialog.
      link = rememberMarketDialog(dialogShown, { dismissed += "dialog"; dialogShown = false }) {
        BasicText("Delete item?", Modifier.padding(it))
      }
      MarketBlade(bladeShown, { dismissed += "blade"; bladeShown = false }) {
        BasicText("Filters", Modifier.padding(it))
      }
    }
    looper.idleFor(Duration.ofMillis(100))
    // While the flag is false, no link is returned.
    assertNull(link)

    dialogShown = true
    looper.idleFor(Duration.ofMillis(100))
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog.isShowing)
    assertNotNull(link!!.runner)
    // The dialog's window holds only its own content, not the activity's.
    assertEquals(listOf("Delete item?"), dialog.window!!.decorView.composedTexts())

    // Back asks the owner to dismiss; the owner's state change closes the dialog.
    dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    looper.idleFor(Duration.ofMillis(100))
    // Back reached the owner's callback exactly once.
    assertEquals(listOf("dialog"), dismissed)
    assertFalse(dialog.isShowing)
    // Hiding the dialog also clears the link on recomposition.
    assertNull(link)

    bladeShown = true
    looper.idleFor(Duration.ofMillis(100))
    // The blade opens as the newest dialog, after the earlier dialog was dismissed.
    val blade = ShadowDialog.getLatestDialog()
    assertTrue(blade.isShowing)
    assertEquals(listOf("Filters"), blade.window!!.decorView.composedTexts())
    blade.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    looper.idleFor(Duration.ofMillis(100))
    // The blade's back press is recorded after the dialog's, confirming each callback fired once.
    assertEquals(listOf("dialog", "blade"), dismissed)
    assertFalse(blade.isShowing)
  }
}
