/*
 * showSettings asks the app-scope SettingsWorkflowRunner whether the settings are already running.
 * If they are, the callback gets a SettingsAlreadyOpen failure built with the resources. Otherwise
 * the runner shows the settings from the application context, and the callback gets Success when
 * the runner calls back. The class is also a Mortar Scoped with empty enter and exit hooks.
 */
package com.squareup.sdk.mobilepayments.settings

import android.app.Application
import android.content.res.Resources
import com.squareup.dagger.AppScope
import com.squareup.dagger.Components
import com.squareup.dagger.SingleIn
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.core.Result
import com.squareup.sdk.mobilepayments.settings.SettingsFailureResult.UsageError.SettingsAlreadyOpen
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.settings.server.Features
import javax.inject.Inject
import mortar.MortarScope
import mortar.Scoped

/**
 * The SDK's [SettingsManager]: shows the settings through the app scope's
 * [SettingsWorkflowRunner], one at a time.
 */
@SingleIn(AppScope::class)
class RealSettingsManager @Inject constructor(
  private val application: Application,
  private val locator: AppDelegate.AppDelegateLocator,
  private val resources: Resources,
  productVersionName: String,
  environment: Environment,
  features: Features,
  numericFeatures: NumericFeatures,
  authHolder: MobilePaymentsSdkLoggedInStatusProvider,
) : SettingsManager, Scoped {

  /** Looked up on the first use, once the app scope holds the component. */
  private val settingsWorkflowRunner: SettingsWorkflowRunner by lazy {
    Components.component(
      locator.appDelegate.appScope,
      MobilePaymentsSdkSettingsComponent::class.java
    ).settingsWorkflowRunner()
  }

  override fun showSettings(callback: (Result<Unit, SettingsErrorCode>) -> Unit) {
    // The first call here triggers the lazy component lookup, so the app scope must already hold
    // the settings component by then.
    if (settingsWorkflowRunner.isSettingsWorkflowRunning) {
      callback(SettingsAlreadyOpen.toApiFailure(resources))
      return
    }
    // Success is reported from inside the runner's callback, not right after this call returns.
    settingsWorkflowRunner.showSettings(application) {
      callback(Result.Success(Unit))
    }
  }

  /**
   * No setup or teardown happens on entering or leaving the Mortar scope.
   */
  override fun onEnterScope(scope: MortarScope) = Unit

  override fun onExitScope() = Unit
}
