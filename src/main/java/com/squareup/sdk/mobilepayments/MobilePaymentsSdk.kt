package com.squareup.sdk.mobilepayments

import android.app.Application
import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager
import com.squareup.sdk.mobilepayments.cardreader.ReaderManager
import com.squareup.sdk.mobilepayments.internal.MobilePaymentsSdkFactory
import com.squareup.sdk.mobilepayments.payment.PaymentManager
import com.squareup.sdk.mobilepayments.settings.SettingsManager

/**
 * The singleton object for the Square Mobile Payments SDK. Use this to initialize the SDK and get access to the SDK managers.
 */
object MobilePaymentsSdk {
    /**
     * Call this once upon app start,
     * @param applicationId - Use sandbox-{your ID} for sandbox, and sq... in prod.
     */
    @JvmStatic
    fun initialize(applicationId: String, application: Application) {
        MobilePaymentsSdkFactory.initialize(applicationId, application)
    }

    /** The [AuthorizationManager], responsible of managing SDK authorization (authorize, deauthorize, authorization status). */
    @JvmStatic
    fun authorizationManager(): AuthorizationManager {
        // Each manager accessor goes through getSdkFactory(), so initialize must have run first.
        return MobilePaymentsSdkFactory.getSdkFactory().authorizationManager()
    }

    /** The ReaderManager, responsible of pairing, unpairing readers. */
    @JvmStatic
    fun readerManager(): ReaderManager {
        return MobilePaymentsSdkFactory.getSdkFactory().readerManager()
    }

    /** The PaymentManager, responsible for accepting payments. */
    @JvmStatic
    fun paymentManager(): PaymentManager {
        return MobilePaymentsSdkFactory.getSdkFactory().paymentManager()
    }

    /** The SettingsManager, responsible for SDK settings. */
    @JvmStatic
    fun settingsManager(): SettingsManager {
        return MobilePaymentsSdkFactory.getSdkFactory().settingsManager()
    }

    /**
     * Returns whether the SDK is in sandbox environment or not
     *
     * @return true if the SDK is in sandbox environment, false otherwise
     */
    @JvmStatic
    fun isSandboxEnvironment(): Boolean {
        // Unlike the manager accessors, this does not go through getSdkFactory().
        return MobilePaymentsSdkFactory.isSandboxEnvironment
    }
}
