/*
 * Supplies the ParentComponent that the Squarewave library reads its dependencies from. On each
 * get() it pulls a SwipeBus, BadEventSink, Application, MainThread and TelephonyManager from its
 * five providers and passes them to the module method, which wraps them in a new anonymous object
 * whose accessors return those captured values.
 */
package com.squareup.cdx.cardreaders;

import android.app.Application;
import android.telephony.TelephonyManager;
import com.squareup.badbus.BadEventSink;
import com.squareup.squarewave.library.SquarewaveLibraryComponent;
import com.squareup.thread.executor.MainThread;
import com.squareup.wavpool.swipe.SwipeBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CardreadersModule_Companion_ProvideSquarewaveDepsFactory implements Factory<SquarewaveLibraryComponent.ParentComponent> {
  private final Provider<SwipeBus> swipeBusProvider;
  private final Provider<BadEventSink> badEventSinkProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<MainThread> mainThreadProvider;
  /**
   * May yield null: the module method declares its TelephonyManager parameter nullable, and the
   * wrapper returns whatever it was given.
   */
  private final Provider<TelephonyManager> telephonyManagerProvider;

  /**
   * Private, so instances come only from create().
   */
  private CardreadersModule_Companion_ProvideSquarewaveDepsFactory(Provider<SwipeBus> swipeBusProvider, Provider<BadEventSink> badEventSinkProvider, Provider<Application> applicationProvider, Provider<MainThread> mainThreadProvider, Provider<TelephonyManager> telephonyManagerProvider) {
    this.swipeBusProvider = swipeBusProvider;
    this.badEventSinkProvider = badEventSinkProvider;
    this.applicationProvider = applicationProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public SquarewaveLibraryComponent.ParentComponent get() {
    return provideSquarewaveDeps(swipeBusProvider.get(), badEventSinkProvider.get(), applicationProvider.get(), mainThreadProvider.get(), telephonyManagerProvider.get());
  }

  public static CardreadersModule_Companion_ProvideSquarewaveDepsFactory create(Provider<SwipeBus> swipeBusProvider, Provider<BadEventSink> badEventSinkProvider, Provider<Application> applicationProvider, Provider<MainThread> mainThreadProvider, Provider<TelephonyManager> telephonyManagerProvider) {
    return new CardreadersModule_Companion_ProvideSquarewaveDepsFactory(swipeBusProvider, badEventSinkProvider, applicationProvider, mainThreadProvider, telephonyManagerProvider);
  }

  /**
   * checkNotNullFromProvides tests only the wrapper, which is never null, so a null
   * TelephonyManager passes through; the values are fixed at the moment of the call, so later
   * provider results do not reach an existing wrapper.
   */
  public static SquarewaveLibraryComponent.ParentComponent provideSquarewaveDeps(SwipeBus swipeBus, BadEventSink badEventSink, Application application, MainThread mainThread, TelephonyManager telephonyManager) {
    return Preconditions.checkNotNullFromProvides(CardreadersModule.Companion.provideSquarewaveDeps(swipeBus, badEventSink, application, mainThread, telephonyManager));
  }
}
