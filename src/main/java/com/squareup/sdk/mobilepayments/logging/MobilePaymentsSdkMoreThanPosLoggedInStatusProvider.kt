package com.squareup.sdk.mobilepayments.logging

import com.squareup.account.MoreThanPosLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider

/** The SDK's login (its authorized location) for the parts shared with the other apps. */
class MobilePaymentsSdkMoreThanPosLoggedInStatusProvider(
  loggedInStatusProvider: MobilePaymentsSdkLoggedInStatusProvider
) : MoreThanPosLoggedInStatusProvider, MobilePaymentsSdkLoggedInStatusProvider by loggedInStatusProvider
