/*
 * Feeds Dagger with credentials and account settings read from
 * MobilePaymentsSdkAuthenticationHolder. Some providers bind the holder itself under one of its
 * interfaces, and others pull one field out of its last account status info. The token and session
 * providers fall back to temporary values on RealMobilePaymentsSdkAuthenticator when the holder
 * has none. Values built from the account status fall back to UNSET_ACCOUNT_STATUS, to an empty
 * string, or to null when there is no status yet.
 */
package com.squareup.sdk.mobilepayments

import com.squareup.api.SessionToken
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.payment.outagemode.OutageModeMonitor
import com.squareup.sdk.mobilepayments.account.status.AccountPreferences
import com.squareup.sdk.mobilepayments.account.status.MerchantCountry
import com.squareup.sdk.mobilepayments.account.status.MerchantLocationInfo
import com.squareup.sdk.mobilepayments.account.status.UNSET_ACCOUNT_STATUS
import com.squareup.sdk.mobilepayments.authorization.MerchantKeyProvider
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder
import com.squareup.sdk.mobilepayments.authorization.OAuthTokenPII
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator
import com.squareup.sdk.mobilepayments.authorization.StoreAndForwardUserCredentialProvider
import com.squareup.sdk.mobilepayments.shared.ManualEntryEncryptionKey
import com.squareup.sdk.mobilepayments.shared.MerchantFeatureFlagProvider
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.settings.QueuebertStoreAndForwardUserCredential
import com.squareup.settings.server.Features

import dagger.Module
import dagger.Provides

/**
 * Dagger module that exposes the credentials and account settings loaded via
 * [MobilePaymentsSdkAuthenticationHolder], such as the OAuth access token and session id.
 */
@Module
object MobilePaymentsSdkAuthorizationModule {

  @Provides @OAuthTokenPII
  fun oAuthToken(
    authenticator: RealMobilePaymentsSdkAuthenticator,
    authenticationHolder: MobilePaymentsSdkAuthenticationHolder
  ): String {
    // The holder's token takes precedence; the authenticator's temporary token is used only when
    // the holder's value is null.
    return authenticationHolder.oAuthTokenPII ?: authenticator.temporaryOAuthTokenPII
  }

  @Provides @SessionToken
  fun sessionId(
    authenticator: RealMobilePaymentsSdkAuthenticator,
    authenticationHolder: MobilePaymentsSdkAuthenticationHolder
  ): String {
    // Same precedence as the token: the holder's session id first, then the authenticator's
    // temporary one.
    return authenticationHolder.sessionIdPII ?: authenticator.temporarySessionIdPII
  }

  @Provides @ManualEntryEncryptionKey
  fun provideManualEntryEncryptionKey(authHolder: MobilePaymentsSdkAuthenticationHolder): String {
    // Yields an empty string if there is no account status, no store-and-forward key, or no key
    // id.
    return authHolder.lastAccountStatusInfo()?.storeAndForwardKey?.bletchley_key_id ?: ""
  }

  /**
   * Binds the holder itself, so every consumer of MerchantLocationProvider gets that same object.
   */
  @Provides @SingleIn(AppScope::class)
  fun provideMerchantLocation(
    authHolder: MobilePaymentsSdkAuthenticationHolder
  ): MerchantLocationProvider = authHolder

  @Provides @SingleIn(AppScope::class)
  fun providePreferences(
    authHolder: MobilePaymentsSdkAuthenticationHolder
  ): AccountPreferences {
    // Uses the unset default when no status exists; the !! throws if that default's preferences
    // are null.
    return authHolder.lastAccountStatusInfo()?.accountPreferences ?: UNSET_ACCOUNT_STATUS.accountPreferences!!
  }

  @Provides @SingleIn(AppScope::class)
  fun provideMerchantCountry(
    authHolder: MobilePaymentsSdkAuthenticationHolder
  ): MerchantCountry {
    // Uses the same fallback as preferences; it throws if the unset default has no merchant
    // country.
    return authHolder.lastAccountStatusInfo()?.merchantCountry ?: UNSET_ACCOUNT_STATUS.merchantCountry!!
  }
  @Provides @SingleIn(AppScope::class)
  fun provideMerchantFeatureFlag(
    authHolder: MobilePaymentsSdkAuthenticationHolder
  ): MerchantFeatureFlagProvider = authHolder

  @Provides @StoreAndForwardUserCredentialProvider
  fun provideStoreAndForwardUserCredential(
    authHolder: MobilePaymentsSdkAuthenticationHolder
  ): QueuebertStoreAndForwardUserCredential? {
    // Returns null until an account status with a credential is available.
    return authHolder.lastAccountStatusInfo()?.storeAndForwardUserCredential
  }

  @Provides @MerchantKeyProvider
  fun provideMerchantKey(
    authHolder: MobilePaymentsSdkAuthenticationHolder
  ): MerchantLocationInfo.MerchantKey? {
    // Returns null if the status, its location info, or its merchant key is missing.
    return authHolder.lastAccountStatusInfo()?.merchantLocationInfo?.merchantKey
  }

  /**
   * Unscoped, so each injection builds a new wrapper over the given Features.
   */
  @Provides
  fun provideCardreaderStoreAndForwardSettings(
    features: Features
  ): CardreadersStoreAndForwardSettingsProvider =
    CardreaderStoreAndForwardSettingsProviderImpl(features)

  @Provides
  fun provideOutageModeMonitor(): OutageModeMonitor = OutageModeMonitorImpl()
}
