/*
 * Dagger module for the app scope, built on BaseEnvironmentModule. The application id is turned
 * into the environment, the endpoint resolver and the SDK environment, and each is cached once per
 * app scope. The authentication holder is exposed as both feature interfaces. Services under
 * @BasedOnEnvironment come either from the environment or straight from the injected ones. Empty
 * contributions make sure both Scoped multibinding sets exist.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application

import com.squareup.ReaderSdkApplicationId
import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.environment.EnvironmentResolver
import com.squareup.http.HttpReleaseModule
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfoService
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder
import com.squareup.sdk.mobilepayments.environment.Environment
import com.squareup.sdk.mobilepayments.settings.Environment as SdkEnvironment
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.services.payment.PaymentService
import com.squareup.services.refund.RefundService
import com.squareup.settings.server.Features

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

import mortar.Scoped

/**
 * Pulls HttpReleaseModule's bindings into any component that installs this module.
 */
@Module(
  includes = [
    HttpReleaseModule::class
  ]
)
object MobilePaymentsSdkEnvironmentModule: BaseEnvironmentModule() {

  @Provides
  @ElementsIntoSet
  @ForScope(AppScope::class)
  fun provideEmptyAppScopedSet(): Set<Scoped> = emptySet()

  /**
   * Same as above, for the logged-in qualified set.
   */
  @Provides
  @ElementsIntoSet
  @ForScope(LoggedInScope::class)
  fun provideEmptyLoggedInScopedSet(): Set<Scoped> = emptySet()

  // Uses the environment's own service when it provides one, otherwise the real one.
  @Provides
  @SingleIn(AppScope::class)
  @BasedOnEnvironment
  fun provideAccountStatusInfoService(environment: Environment,
      realAccountStatusInfoService: AccountStatusInfoService
  ): AccountStatusInfoService =
      environment.provideAccountStatusInfoService() ?: realAccountStatusInfoService

  /*
  Provide app scoped features to dependencies that inject app scoped features.
  */
  @Provides
  @SingleIn(AppScope::class)
  fun provideBooleanFeatures(authHolder: MobilePaymentsSdkAuthenticationHolder): Features =
    authHolder as Features
  
  /**
   * Like the Features binding, this casts the same holder, so the holder must implement
   * NumericFeatures or a ClassCastException is thrown at first injection.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideNumericFeatures(authHolder: MobilePaymentsSdkAuthenticationHolder): NumericFeatures =
    authHolder as NumericFeatures

  /**
   * Built once per app scope by the inherited helper from the application id and Application.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideEnvironment(
    @ReaderSdkApplicationId applicationId: String,
    application: Application
  ): Environment = createEnvironment(applicationId, application)

  @Provides
  @SingleIn(AppScope::class)
  fun provideSquareEndpointEnvironmentResolver(
    @ReaderSdkApplicationId applicationId: String
  ): EnvironmentResolver = createSquareEndpointEnvironmentResolver(applicationId)

  /**
   * Prefixes are checked in order: "sq0idp-abc" gives PRODUCTION and "sandbox-abc" gives SANDBOX.
   */
  @Provides
  @SingleIn(AppScope::class)
  fun provideMobilePaymentsSdkEnvironment(
    @ReaderSdkApplicationId applicationId: String
  ): SdkEnvironment = if (applicationId.startsWith("sq0idp-")) {
    SdkEnvironment.PRODUCTION
  } else if (applicationId.startsWith("sandbox-")) {
    SdkEnvironment.SANDBOX
  } else {
    // Any id matching neither prefix falls back to PRODUCTION.
    SdkEnvironment.PRODUCTION
  }

  @Provides
  @SingleIn(AppScope::class)
  @BasedOnEnvironment
  fun providePaymentService(paymentService: PaymentService): PaymentService =
    paymentService

  /**
   * Same pass-through as the payment service.
   */
  @Provides
  @SingleIn(AppScope::class)
  @BasedOnEnvironment
  fun provideRefundService(refundService: RefundService): RefundService =
    refundService
}
