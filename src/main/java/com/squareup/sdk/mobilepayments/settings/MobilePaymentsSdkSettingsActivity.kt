/*
 * Puts the settings workflow on screen. onCreate injects the activity from the settings component
 * found in the app scope, tells SettingsActivityController about it, and then binds a
 * WorkflowLayout to the runner's rendering flow, wrapping each rendering in the SDK's view
 * environment. The controller also hears about pauses, including whether the activity is
 * finishing, and about destruction, so it can follow the activity's whole lifetime.
 */
package com.squareup.sdk.mobilepayments.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.squareup.dagger.Components
import com.squareup.sdk.mobilepayments.marketui.RealSdkViewEnvironmentBuilder
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.android.MobilePaymentsSdkBaseActivity
import com.squareup.workflow1.ui.WorkflowLayout
import com.squareup.workflow1.ui.withEnvironment
import javax.inject.Inject
import kotlinx.coroutines.flow.map

/** The Activity that shows the settings workflow's screens. */
class MobilePaymentsSdkSettingsActivity : MobilePaymentsSdkBaseActivity() {

  @Inject
  lateinit var sdkViewEnvironmentBuilder: RealSdkViewEnvironmentBuilder

  @Inject
  lateinit var settingsRunner: SettingsWorkflowRunner

  @Inject
  lateinit var activityController: SettingsActivityController

  private lateinit var layout: WorkflowLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to come before any use of the @Inject fields. Reading a lateinit field before
    // it is set throws UninitializedPropertyAccessException.
    Components.component(
      AppDelegate.Locator.appDelegate.appScope,
      MobilePaymentsSdkSettingsComponent::class.java
    ).inject(this)

    activityController.onActivityCreated(this)

    layout = WorkflowLayout(this)
    val environment = sdkViewEnvironmentBuilder.build()
    // take ties the collection of renderings to this activity's lifecycle, so the layout follows
    // the workflow without any manual unsubscription.
    layout.take(lifecycle, settingsRunner.renderings.map { it.withEnvironment(environment) })
    setContentView(layout)
  }

  override fun onPause() {
    // The controller learns whether this pause ends the activity before the base class handles it.
    activityController.onActivityPaused(isFinishing)
    super.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    activityController.onActivityDestroyed()
  }

  companion object {
    fun start(context: Context) {
      // NEW_TASK because the context may be the application's.
      val intent = Intent(context, MobilePaymentsSdkSettingsActivity::class.java).apply {
        // Limits the intent to the host app's own package.
        setPackage(context.packageName)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
    }
  }
}
