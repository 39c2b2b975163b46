/*
 * Shows a BodyAndLegacyDialogsScreen in a WorkflowLayout inside a Robolectric activity and checks
 * the dialog that its legacy overlay opens. The body is a plain TextView page, and the single
 * overlay pairs a DialogFactoryKey with a root Mortar scope named like the workflow scope. After
 * each show the main looper is idled, so posted work has run before ShadowDialog is asked for the
 * latest dialog. The test follows one dialog through three renderings: the first show, a repeat of
 * the same screen, and a show after the dialog was cancelled.
 */
package com.squareup.container.inversion

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.squareup.container.ContainerTreeKey
import com.squareup.container.DialogFactoryKey
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ScreenViewHolder
import com.squareup.workflow1.ui.WorkflowLayout
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BodyAndLegacyDialogsScreenTest {
  /**
   * The view factory builds a TextView once, and the update lambda only rewrites its text, so the
   * same view serves later renderings.
   */
  private class Page(val text: String) : AndroidScreen<Page> {
    override val viewFactory = ScreenViewFactory.fromCode<Page> { first, env, context, _ ->
      val view = TextView(context).apply { text = first.text }
      ScreenViewHolder(env, view) { page, _ -> view.text = page.text }
    }
  }

  /** A legacy dialog screen: asks to void the sale. */
  private object VoidSale : ContainerTreeKey(), DialogFactoryKey {
    /**
     * The dialog is built from the context it is handed; the test later reads the Mortar scope out
     * of that dialog's context and expects it to be named after VoidSale.
     */
    override fun createDialog(context: Context): Dialog =
      AlertDialog.Builder(context).setMessage("Void the sale?").create()
  }

  @Test fun showsLegacyDialogsInTheirScopeAndTakesOffACancelledOne() {
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    val layout = WorkflowLayout(activity)
    activity.setContentView(layout)
    val looper = shadowOf(Looper.getMainLooper())
    val workflowScope = MortarScope.buildRootScope().build("com.squareup.container.WorkflowScope")
    val screen = BodyAndLegacyDialogsScreen(Page("sale"), listOf(MortarDialogOverlay(VoidSale, workflowScope)))

    layout.show(screen)
    looper.idle()
    // getLatestDialog returns the most recently created dialog, so after this first show it is the
    // one VoidSale made.
    val dialog = ShadowDialog.getLatestDialog()
    assertTrue(dialog.isShowing)
    assertEquals(VoidSale.name, MortarScope.getScope(dialog.context).name)

    // Showing the same screen again keeps the same dialog.
    layout.show(screen)
    looper.idle()
    // assertSame, not assertEquals: a dialog that was dismissed and built again would be a
    // different instance and fail here.
    assertSame(dialog, ShadowDialog.getLatestDialog())

    // A cancelled dialog is taken off the screen, so the next rendering with it opens a new one.
    dialog.cancel()
    looper.idle()
    assertFalse(dialog.isShowing)
    layout.show(screen)
    looper.idle()
    // A new dialog instance shows that the cancel took the old one off the screen rather than just
    // hiding it.
    assertNotSame(dialog, ShadowDialog.getLatestDialog())
    assertTrue(ShadowDialog.getLatestDialog().isShowing)
  }
}
