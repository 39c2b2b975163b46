/*
 * Shows the refund flow's screens and forwards this activity's lifecycle to the refund controller.
 * On creation it injects its fields from the logged-in component, reports itself to the
 * controller, and binds a WorkflowLayout to the refund runner's rendering stream, so the UI
 * follows the workflow's state. Pause and destroy are passed on to the controller, and it may then
 * close the session. Resuming in multi-window mode shows a toast and finishes the activity. The
 * companion start method launches the activity in a new task within the caller's own package.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.squareup.dagger.Components
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.refund.RefundStatusViewRegistry
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.android.MobilePaymentsSdkBaseActivity
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.plus
import com.squareup.workflow1.ui.withEnvironment
import com.squareup.workflow1.ui.compose.withComposeInteropSupport
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * The Activity that hosts the Refund workflow.
 *
 * The [RefundActivityController] will handle this following Activity lifecycle events.
 *
 */
internal class MobilePaymentsSdkRefundActivity: MobilePaymentsSdkBaseActivity() {

  @Inject
  lateinit var refundRunner: RefundWorkflowRunner

  @Inject
  lateinit var activityController: RefundActivityController

  @Inject
  lateinit var viewRegistry: RefundStatusViewRegistry

  private var cancelHandler: (() -> Unit)? = null
  private lateinit var layout: WorkflowLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must happen before the controller call and the layout setup below, because both
    // read lateinit fields that would otherwise throw UninitializedPropertyAccessException.
    Components.component(
      AppDelegate.Locator.appDelegate.loggedInScope,
      RefundLoggedInComponent::class.java
    ).inject(this)

    activityController.onActivityCreated(this)

    layout = WorkflowLayout(this)
    // Only status, PIN-entry and payment prompt renderings reach the layout; any other rendering
    // is dropped, so the last matching screen stays shown. Each screen carries the refund view
    // registry so its factory can be found.
    layout.take(lifecycle, refundRunner.renderings
      .filter { screen ->
        screen is MobilePaymentsSdkScreen.StatusScreen || screen is MobilePaymentsSdkScreen.PinEntryScreen ||
          screen is MobilePaymentsSdkScreen.PaymentPromptScreen
      }
      .map { screen ->
        screen.withEnvironment(
          (ViewEnvironment.EMPTY + viewRegistry).withComposeInteropSupport()
        )
      }
    )

    // Prevent dismissal by touching outside.
    setFinishOnTouchOutside(false)

    setContentView(layout)
  }

  override fun onPause() {
    // The controller is told whether this pause comes from the activity finishing or from a pause
    // it may resume from.
    activityController.onActivityPaused(isFinishing)
    super.onPause()
  }

  override fun onResume() {
    // finish() does not return early, so super.onResume() still runs after the toast. The toast
    // uses the application context so it can outlive this activity.
    if (isInMultiWindowMode) {
      Toast.makeText(applicationContext, getString(R.string.mpsdk_no_multi_window_allowed), Toast.LENGTH_LONG).show()
      finish()
    }
    super.onResume()
  }

  override fun onDestroy() {
    super.onDestroy()
    cancelHandler = null
    activityController.onActivityDestroyed()
  }

  companion object {
    fun start(context: Context) {
      val intent = Intent(context, MobilePaymentsSdkRefundActivity::class.java).apply {
        // setPackage keeps the explicit intent inside the caller's package. FLAG_ACTIVITY_NEW_TASK
        // lets a non-Activity context, such as an application context, start it.
        setPackage(context.packageName)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
    }
  }
}
