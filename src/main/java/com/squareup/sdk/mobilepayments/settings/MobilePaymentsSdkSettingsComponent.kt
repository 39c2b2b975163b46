package com.squareup.sdk.mobilepayments.settings

/** What the settings take from the SDK's app component, found through the app scope. */
interface MobilePaymentsSdkSettingsComponent {
  fun inject(activity: MobilePaymentsSdkSettingsActivity)

  fun settingsWorkflowRunner(): SettingsWorkflowRunner
}
