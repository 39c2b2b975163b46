package com.squareup.sdk.mobilepayments.payment.manager

import com.squareup.cardreaders.FeatureFlagNotifier
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus.LoggedIn
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

/**
 * Implementation of [FeatureFlagNotifier] which emits a feature flag update when the logged-in
 * status reports a login, skipping the first one.
 */
internal class MobilePaymentsSdkFeatureFlagNotifier(
    authHolder: MobilePaymentsSdkLoggedInStatusProvider
) : FeatureFlagNotifier {

    override val featureFlagUpdates =
        authHolder
            .loggedInStatus()
            .asFlow()
            .filter { it is LoggedIn }
            .map { }
            .drop(count = 1) // Drop the first value.
}
