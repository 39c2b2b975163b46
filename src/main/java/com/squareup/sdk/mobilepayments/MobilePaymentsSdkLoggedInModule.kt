/*
 * Dagger module for the logged-in scope. It binds the QR push-payment helper interfaces to their
 * Real implementations and provides per-user values from nullable tokens. The merchant token feeds
 * the user directory, so a missing token fails as soon as either is requested.
 */
package com.squareup.sdk.mobilepayments

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.qrpushpayments.buyerlink.QrCodeHelper
import com.squareup.qrpushpayments.buyerlink.RealQrCodeHelper
import com.squareup.qrpushpayments.service.PushPaymentServiceHelper
import com.squareup.qrpushpayments.service.RealPushPaymentServiceHelper
import com.squareup.qrpushpayments.state.PushPaymentBuyerLinkHelper
import com.squareup.qrpushpayments.state.RealPushPaymentBuyerLinkHelper
import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester
import com.squareup.user.MaybeMerchantToken
import com.squareup.user.MaybeUnitToken
import com.squareup.user.MerchantToken
import com.squareup.user.UnitToken
import com.squareup.user.UserDirectory
import com.squareup.user.Users
import com.squareup.util.Data

import dagger.Binds
import dagger.Module
import dagger.Provides

import java.io.File

import mortar.Scoped

@Module
abstract class MobilePaymentsSdkLoggedInModule {
  @Binds abstract fun providePushPaymentBuyerLinkHelper(
    binding: RealPushPaymentBuyerLinkHelper
  ): PushPaymentBuyerLinkHelper

  @Binds abstract fun providePushPaymentServiceHelper(
    binding: RealPushPaymentServiceHelper
  ): PushPaymentServiceHelper

  @Binds abstract fun provideQrCodeHelper(
    binding: RealQrCodeHelper
  ): QrCodeHelper

  companion object {

    /**
     * A plain, unqualified Set<Scoped> rather than a multibinding; this is what loggedInScoped()
     * returns.
     */
    @Provides fun provideLoggedInScopeForMortar(
      databaseTester: RealDbTester
    ): Set<Scoped> = setOf(databaseTester)

    /**
     * Resolved once per logged-in scope from the data directory and the merchant token.
     */
    @Provides
    @SingleIn(LoggedInScope::class)
    @UserDirectory
    fun provideUserDataDirectory(
      @Data dataDirectory: File,
      @MerchantToken merchantToken: String
    ): File = Users.getUserDirectory(dataDirectory, merchantToken)

    /**
     * Unscoped, so the null check runs on every request; requireNotNull throws
     * IllegalArgumentException when no merchant is logged in.
     */
    @Provides
    @MerchantToken
    fun provideMerchantToken(
      @MaybeMerchantToken merchantToken: String?
    ): String = requireNotNull(merchantToken)

    /**
     * Scoped, so the token is checked and cached once per logged-in scope.
     */
    @Provides
    @SingleIn(LoggedInScope::class)
    @UnitToken
    fun provideLocationId(
      @MaybeUnitToken locationId: String?
    ): String = requireNotNull(locationId)
  }
}
