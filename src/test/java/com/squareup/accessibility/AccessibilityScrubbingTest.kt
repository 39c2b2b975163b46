/*
 * Robolectric tests of how personal data is hidden from screen readers. Each test builds an
 * activity and installs RealAccessibilityScrubberSetup on a root FrameLayout, backed by an
 * in-memory CrmPiiAccessibilitySettings. It then reads what a screen reader would get from the
 * focus events recorded by the shadow AccessibilityManager. The tests show that a scrubber stands
 * in for the views inside it, that a customer-data delegate withholds text until the setting
 * allows it, and that a scrubber attached without the setup above it throws.
 */
package com.squareup.accessibility

import android.app.Activity
import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.squareup.crm.settings.accessibilityapi.CrmPiiAccessibilitySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessibilityScrubbingTest {
  /**
   * The smallest scrubber possible: it supplies only the record class name, taken from
   * RealAccessibilityScrubberSetup.SCRUBBED_CLASS_NAME, and passes null as the second constructor
   * argument.
   */
  class NameScrubber(context: Context) : AbstractAccessibilityScrubber(context, null) {
    override val accessibilityRecordClassName = RealAccessibilityScrubberSetup.SCRUBBED_CLASS_NAME
  }

  /**
   * Starts false. upsert writes the same property the scrubbing reads, so a test can change the
   * setting partway through.
   */
  private val settings = object : CrmPiiAccessibilitySettings {
    override var isPiiAccessibilityEnabled = false
    override fun upsertPIIAccessibilitySetting(isPiiAccessibilityEnabled: Boolean) {
      this.isPiiAccessibilityEnabled = isPiiAccessibilityEnabled
    }
  }
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  private val manager = activity.getSystemService(AccessibilityManager::class.java)!!
  private val root = FrameLayout(activity)

  private fun focused() = shadowOf(manager).sentAccessibilityEvents.filter { it.eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED }

  /**
   * Description, then "|", then the event's text joined by spaces; for example, description "Email
   * address" with no text gives "Email address|".
   */
  private fun spoken(): List<String> = focused().map { it.contentDescription.toString() + it.text.joinToString(" ", prefix = "|") }

  @Test fun screenReadersHearTheScrubberInsteadOfThePersonalData() {
    shadowOf(manager).setEnabled(true)
    RealAccessibilityScrubberSetup(settings).setUp(root)
    val name = TextView(activity).apply { text = "Jane Rider 555-0134"; contentDescription = text }
    val scrubber = NameScrubber(activity).apply { addView(name) }
    root.addView(scrubber)
    activity.setContentView(root)

    name.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    // The TextView's own text and description are not heard, only the scrubber's placeholder, with
    // no text.
    assertEquals(listOf("Personal information hidden|"), spoken())
    // A description on the scrubber replaces the placeholder for the views inside it.
    scrubber.contentDescription = "Rider's name"
    name.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    assertEquals("Rider's name|", spoken().last())
  }

  @Test fun customerDataIsScrubbedUnlessTheMerchantAllowsIt() {
    shadowOf(manager).setEnabled(true)
    val setup = RealAccessibilityScrubberSetup(settings).also { it.setUp(root) }
    val email = TextView(activity).apply { text = "jane@example.com"; contentDescription = "Email address" }
    // Marked as customer data, with the setup as provider. While the setting is false, the event
    // carries the description but no text.
    ViewCompat.setAccessibilityDelegate(email, PiiAccessibilityDelegate(isForCustomersPii = true, provider = setup))
    root.addView(email)
    activity.setContentView(root)

    email.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    assertEquals(listOf("Email address|"), spoken())
    settings.upsertPIIAccessibilitySetting(true)
    email.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    // Once the setting is true, the event carries the view's real text.
    assertEquals("jane@example.com", focused().last().text.single().toString())
  }

  @Test fun aScrubberNeedsTheSetupAbove() {
    val scrubber = NameScrubber(activity)
    // A scrubber with no set-up ancestor fails as soon as it is attached.
    assertThrows(IllegalStateException::class.java) { activity.setContentView(FrameLayout(activity).apply { addView(scrubber) }) }
  }
}
