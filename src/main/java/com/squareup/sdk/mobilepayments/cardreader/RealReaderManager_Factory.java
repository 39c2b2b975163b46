/*
 * Builds RealReaderManager objects for Dagger from eleven dependencies. These cover authorization,
 * message posting, permission checks, the Android version, analytics, resources, the card reader
 * manager, a PairingHelper, the main RxJava Scheduler, the Bluetooth permission holder and the
 * Application. The constructor and create() only store the providers. Each get() call then reads
 * every provider once and passes the values in a fixed order to newInstance, which calls the
 * RealReaderManager constructor. The PairingHelper slot can be filled by PairingHelper_Factory
 * from this package, which chains the two factories.
 */
package com.squareup.sdk.mobilepayments.cardreader;

import android.app.Application;
import android.content.res.Resources;

import com.squareup.btscan.BtPermissionHolder;
import com.squareup.cardreaders.Cardreaders;
import com.squareup.sdk.mobilepayments.authorization.AuthorizationManager;
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics;
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster;
import com.squareup.sdk.mobilepayments.shared.android.PermissionChecker;
import com.squareup.util.AndroidVersionProvider;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Holds no state besides its providers, so one factory can serve many get() calls, each building a
 * new RealReaderManager.
 */
public final class RealReaderManager_Factory implements Factory<RealReaderManager> {
  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<MessagePoster> uiHandlerProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  private final Provider<AndroidVersionProvider> versionProvider;

  private final Provider<MobilePaymentsSdkAnalytics> analyticsProvider;

  private final Provider<Resources> resProvider;

  private final Provider<Cardreaders> cardreaderManagerProvider;

  /**
   * Dagger's Factory extends Provider, so a PairingHelper_Factory can be passed here. A
   * PairingHelper is then built each time this factory's get() runs.
   */
  private final Provider<PairingHelper> pairingHelperProvider;

  /**
   * The Scheduler is handed to RealReaderManager unchanged, and this factory adds no threading of
   * its own.
   */
  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<BtPermissionHolder> btPermissionHolderProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Stores all eleven providers as given, without checking them for null. A null provider only
   * fails later, when get() calls it.
   */
  public RealReaderManager_Factory(Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<MessagePoster> uiHandlerProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<AndroidVersionProvider> versionProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider, Provider<Resources> resProvider,
      Provider<Cardreaders> cardreaderManagerProvider,
      Provider<PairingHelper> pairingHelperProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<BtPermissionHolder> btPermissionHolderProvider,
      Provider<Application> applicationProvider) {
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.uiHandlerProvider = uiHandlerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.versionProvider = versionProvider;
    this.analyticsProvider = analyticsProvider;
    this.resProvider = resProvider;
    this.cardreaderManagerProvider = cardreaderManagerProvider;
    this.pairingHelperProvider = pairingHelperProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.btPermissionHolderProvider = btPermissionHolderProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RealReaderManager get() {
    // Providers are read left to right in parameter order, and each is read exactly once per call.
    // If any provider throws, the ones after it are never read and the exception reaches the
    // caller.
    return newInstance(authorizationManagerProvider.get(), uiHandlerProvider.get(), permissionCheckerProvider.get(), versionProvider.get(), analyticsProvider.get(), resProvider.get(), cardreaderManagerProvider.get(), pairingHelperProvider.get(), mainSchedulerProvider.get(), btPermissionHolderProvider.get(), applicationProvider.get());
  }

  /**
   * Static twin of the constructor, taking the same eleven providers in the same order. Each call
   * returns a new factory.
   */
  public static RealReaderManager_Factory create(
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<MessagePoster> uiHandlerProvider,
      Provider<PermissionChecker> permissionCheckerProvider,
      Provider<AndroidVersionProvider> versionProvider,
      Provider<MobilePaymentsSdkAnalytics> analyticsProvider, Provider<Resources> resProvider,
      Provider<Cardreaders> cardreaderManagerProvider,
      Provider<PairingHelper> pairingHelperProvider, Provider<Scheduler> mainSchedulerProvider,
      Provider<BtPermissionHolder> btPermissionHolderProvider,
      Provider<Application> applicationProvider) {
    return new RealReaderManager_Factory(authorizationManagerProvider, uiHandlerProvider, permissionCheckerProvider, versionProvider, analyticsProvider, resProvider, cardreaderManagerProvider, pairingHelperProvider, mainSchedulerProvider, btPermissionHolderProvider, applicationProvider);
  }

  /**
   * Takes ready-made objects, so code that already holds the dependencies can build a
   * RealReaderManager without going through providers. The arguments pass straight through in the
   * order RealReaderManager's constructor expects.
   */
  public static RealReaderManager newInstance(AuthorizationManager authorizationManager,
      MessagePoster uiHandler, PermissionChecker permissionChecker, AndroidVersionProvider version,
      MobilePaymentsSdkAnalytics analytics, Resources res, Cardreaders cardreaderManager,
      PairingHelper pairingHelper, Scheduler mainScheduler, BtPermissionHolder btPermissionHolder,
      Application application) {
    return new RealReaderManager(authorizationManager, uiHandler, permissionChecker, version, analytics, res, cardreaderManager, pairingHelper, mainScheduler, btPermissionHolder, application);
  }
}
