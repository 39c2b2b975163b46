package com.squareup.sdk.mobilepayments.anvil

import com.squareup.sdk.mobilepayments.settings.MobilePaymentsSdkSettingsComponent

/**
 * The app scope's component interfaces, merged by hand as Anvil would merge those contributed to
 * the app scope: what the settings take from the SDK's component.
 */
interface MobilePaymentsSdkAnvilAppComponent : MobilePaymentsSdkSettingsComponent
