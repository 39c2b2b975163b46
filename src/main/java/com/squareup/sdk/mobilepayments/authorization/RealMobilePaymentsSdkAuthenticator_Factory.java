/*
 * Assembles a RealMobilePaymentsSdkAuthenticator for Dagger's Factory contract from sixteen
 * dependencies: Android resources, id and time sources, a client id string, four auth and account
 * services, the authentication holder, two analytics objects, feature flags, a coroutine context,
 * an Rx scheduler and a clock-skew detector. The constructor and create() only keep the providers.
 * get() resolves fifteen of them and forwards the Minesweeper provider unresolved. newInstance
 * then calls the authenticator's constructor with the same sixteen values in the same order.
 */
package com.squareup.sdk.mobilepayments.authorization;

import android.content.res.Resources;

import com.squareup.analytics.common.AnalyticsEnvironment;
import com.squareup.featureflags.FeatureFlagsLoginFlowIntegration;
import com.squareup.ms.Minesweeper;
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfoService;
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService;
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService;
import com.squareup.sdk.mobilepayments.services.auth.MultipassAppService;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.util.Clock;
import com.squareup.util.Unique;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealMobilePaymentsSdkAuthenticator_Factory implements Factory<RealMobilePaymentsSdkAuthenticator> {
  private final Provider<Resources> resProvider;

  private final Provider<Unique> uniqueProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Typed only as String, so nothing in this class checks what the string holds. get() resolves it
   * on every call and passes it fourth, as the constructor's clientId.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<MobileAuthorizationCodeService> mobileAuthorizationCodeServiceProvider;

  private final Provider<MobilePaymentsSdkAuthorizationService> mobilePaymentsSdkAuthorizationServiceProvider;

  private final Provider<AccountStatusInfoService> accountStatusInfoServiceProvider;

  private final Provider<MultipassAppService> multipassAppServiceProvider;

  /**
   * Source of the MobilePaymentsSdkAuthenticationHolder, which
   * MobilePaymentsSdkAuthenticationHolder_Factory in this package can build from preferences, Gson
   * and a Device. Whether the authenticator shares that holder with other users depends on how the
   * binding is scoped.
   */
  private final Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  /**
   * Typed AnalyticsEnvironment but named analyticsUpdater throughout. It is resolved like the rest
   * and passed eleventh.
   */
  private final Provider<AnalyticsEnvironment> analyticsUpdaterProvider;

  /**
   * The one dependency kept as a Provider all the way into the authenticator, so building the
   * authenticator never calls minesweeperProvider.get() itself.
   */
  private final Provider<Minesweeper> minesweeperProvider;

  private final Provider<FeatureFlagsLoginFlowIntegration> featureFlagsLoginFlowIntegrationProvider;

  private final Provider<CoroutineContext> mainContextProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  private final Provider<ClockSkewDetector> clockSkewDetectorProvider;

  /**
   * Only stores the sixteen providers and calls none of them, so constructing the factory cannot
   * trigger creation of any dependency.
   */
  public RealMobilePaymentsSdkAuthenticator_Factory(Provider<Resources> resProvider,
      Provider<Unique> uniqueProvider,
      Provider<Clock> clockProvider,
      Provider<String> clientIdProvider,
      Provider<MobileAuthorizationCodeService> mobileAuthorizationCodeServiceProvider,
      Provider<MobilePaymentsSdkAuthorizationService> mobilePaymentsSdkAuthorizationServiceProvider,
      Provider<AccountStatusInfoService> accountStatusInfoServiceProvider,
      Provider<MultipassAppService> multipassAppServiceProvider,
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<AnalyticsEnvironment> analyticsUpdaterProvider,
      Provider<Minesweeper> minesweeperProvider,
      Provider<FeatureFlagsLoginFlowIntegration> featureFlagsLoginFlowIntegrationProvider,
      Provider<CoroutineContext> mainContextProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<ClockSkewDetector> clockSkewDetectorProvider) {
    this.resProvider = resProvider;
    this.uniqueProvider = uniqueProvider;
    this.clockProvider = clockProvider;
    this.clientIdProvider = clientIdProvider;
    this.mobileAuthorizationCodeServiceProvider = mobileAuthorizationCodeServiceProvider;
    this.mobilePaymentsSdkAuthorizationServiceProvider = mobilePaymentsSdkAuthorizationServiceProvider;
    this.accountStatusInfoServiceProvider = accountStatusInfoServiceProvider;
    this.multipassAppServiceProvider = multipassAppServiceProvider;
    this.authHolderProvider = authHolderProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsUpdaterProvider = analyticsUpdaterProvider;
    this.minesweeperProvider = minesweeperProvider;
    this.featureFlagsLoginFlowIntegrationProvider = featureFlagsLoginFlowIntegrationProvider;
    this.mainContextProvider = mainContextProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
    this.clockSkewDetectorProvider = clockSkewDetectorProvider;
  }

  @Override
  public RealMobilePaymentsSdkAuthenticator get() {
    // Java evaluates these arguments left to right, so the providers are called in parameter
    // order, from resources first to the clock-skew detector last. If any get() throws, the later
    // providers are not called and no authenticator is made. A second call repeats all fifteen
    // resolutions and returns a new authenticator.
    return newInstance(resProvider.get(), uniqueProvider.get(), clockProvider.get(), clientIdProvider.get(), mobileAuthorizationCodeServiceProvider.get(), mobilePaymentsSdkAuthorizationServiceProvider.get(), accountStatusInfoServiceProvider.get(), multipassAppServiceProvider.get(), authHolderProvider.get(), analyticsProvider.get(), analyticsUpdaterProvider.get(), minesweeperProvider, featureFlagsLoginFlowIntegrationProvider.get(), mainContextProvider.get(), computationSchedulerProvider.get(), clockSkewDetectorProvider.get());
  }

  /**
   * Does the same as the constructor: it wraps the sixteen providers in a new factory without
   * calling any of them.
   */
  public static RealMobilePaymentsSdkAuthenticator_Factory create(Provider<Resources> resProvider,
      Provider<Unique> uniqueProvider,
      Provider<Clock> clockProvider,
      Provider<String> clientIdProvider,
      Provider<MobileAuthorizationCodeService> mobileAuthorizationCodeServiceProvider,
      Provider<MobilePaymentsSdkAuthorizationService> mobilePaymentsSdkAuthorizationServiceProvider,
      Provider<AccountStatusInfoService> accountStatusInfoServiceProvider,
      Provider<MultipassAppService> multipassAppServiceProvider,
      Provider<MobilePaymentsSdkAuthenticationHolder> authHolderProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider,
      Provider<AnalyticsEnvironment> analyticsUpdaterProvider,
      Provider<Minesweeper> minesweeperProvider,
      Provider<FeatureFlagsLoginFlowIntegration> featureFlagsLoginFlowIntegrationProvider,
      Provider<CoroutineContext> mainContextProvider,
      Provider<Scheduler> computationSchedulerProvider,
      Provider<ClockSkewDetector> clockSkewDetectorProvider) {
    return new RealMobilePaymentsSdkAuthenticator_Factory(resProvider, uniqueProvider, clockProvider, clientIdProvider, mobileAuthorizationCodeServiceProvider, mobilePaymentsSdkAuthorizationServiceProvider, accountStatusInfoServiceProvider, multipassAppServiceProvider, authHolderProvider, analyticsProvider, analyticsUpdaterProvider, minesweeperProvider, featureFlagsLoginFlowIntegrationProvider, mainContextProvider, computationSchedulerProvider, clockSkewDetectorProvider);
  }

  /**
   * Lets callers build an authenticator from values they have already resolved, bypassing the
   * providers. minesweeperProvider stays a Provider here too, matching the constructor's
   * parameter.
   */
  public static RealMobilePaymentsSdkAuthenticator newInstance(Resources res, Unique unique,
      Clock clock, String clientId,
      MobileAuthorizationCodeService mobileAuthorizationCodeService,
      MobilePaymentsSdkAuthorizationService mobilePaymentsSdkAuthorizationService,
      AccountStatusInfoService accountStatusInfoService,
      MultipassAppService multipassAppService, MobilePaymentsSdkAuthenticationHolder authHolder,
      MobilePaymentsSdkAnalytics analytics, AnalyticsEnvironment analyticsUpdater,
      Provider<Minesweeper> minesweeperProvider,
      FeatureFlagsLoginFlowIntegration featureFlagsLoginFlowIntegration,
      CoroutineContext mainContext, Scheduler computationScheduler,
      ClockSkewDetector clockSkewDetector) {
    // Passes all sixteen values straight through in the order received. The Minesweeper provider
    // reaches the constructor unresolved as the twelfth argument.
    return new RealMobilePaymentsSdkAuthenticator(res, unique, clock, clientId, mobileAuthorizationCodeService, mobilePaymentsSdkAuthorizationService, accountStatusInfoService, multipassAppService, authHolder, analytics, analyticsUpdater, minesweeperProvider, featureFlagsLoginFlowIntegration, mainContext, computationScheduler, clockSkewDetector);
  }
}
