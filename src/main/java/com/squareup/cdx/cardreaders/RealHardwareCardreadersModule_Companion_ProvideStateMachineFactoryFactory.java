/*
 * Builds the StateMachineFactory for Dagger from seven dependencies, one provider for each. Each
 * get() resolves all seven providers and passes the values, in a fixed order, to
 * RealHardwareCardreadersModule.Companion.provideStateMachineFactory. The static
 * provideStateMachineFactory takes plain values, so it can be called without providers. If the
 * companion returns null, checkNotNullFromProvides throws NullPointerException.
 */
package com.squareup.cdx.cardreaders;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import com.squareup.cardreader.ble.lock.BleLock;
import com.squareup.cardreaders.StateMachineFactory;
import com.squareup.thread.executor.MainThread;
import com.squareup.tmn.TmnTimings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class RealHardwareCardreadersModule_Companion_ProvideStateMachineFactoryFactory implements Factory<StateMachineFactory> {
  /**
   * The providers are only stored here. No dependency is resolved until get() runs, so building
   * this factory creates none of them.
   */
  private final Provider<Application> applicationProvider;
  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;
  private final Provider<TmnTimings> tmnTimingsProvider;
  private final Provider<MainThread> mainThreadProvider;
  private final Provider<BleLock> bleLockProvider;
  /**
   * The main and unconfined contexts share the type CoroutineContext and are told apart only by
   * position. Swapping them in a call still compiles, but puts the main context where the
   * unconfined one is expected.
   */
  private final Provider<CoroutineContext> mainContextProvider;
  private final Provider<CoroutineContext> unconfinedContextProvider;

  /**
   * The constructor is private, so create() is the only way in. Unlike the stateless factories,
   * create() returns a new object on each call.
   */
  private RealHardwareCardreadersModule_Companion_ProvideStateMachineFactoryFactory(Provider<Application> applicationProvider, Provider<BluetoothAdapter> bluetoothAdapterProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<MainThread> mainThreadProvider, Provider<BleLock> bleLockProvider, Provider<CoroutineContext> mainContextProvider, Provider<CoroutineContext> unconfinedContextProvider) {
    this.applicationProvider = applicationProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.bleLockProvider = bleLockProvider;
    this.mainContextProvider = mainContextProvider;
    this.unconfinedContextProvider = unconfinedContextProvider;
  }

  @Override
  public StateMachineFactory get() {
    // Java evaluates arguments left to right, so the providers are asked in the order they are
    // declared. Each get() asks all of them again and calls the companion again, with no caching
    // here.
    return provideStateMachineFactory(applicationProvider.get(), bluetoothAdapterProvider.get(), tmnTimingsProvider.get(), mainThreadProvider.get(), bleLockProvider.get(), mainContextProvider.get(), unconfinedContextProvider.get());
  }

  public static RealHardwareCardreadersModule_Companion_ProvideStateMachineFactoryFactory create(Provider<Application> applicationProvider, Provider<BluetoothAdapter> bluetoothAdapterProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<MainThread> mainThreadProvider, Provider<BleLock> bleLockProvider, Provider<CoroutineContext> mainContextProvider, Provider<CoroutineContext> unconfinedContextProvider) {
    return new RealHardwareCardreadersModule_Companion_ProvideStateMachineFactoryFactory(applicationProvider, bluetoothAdapterProvider, tmnTimingsProvider, mainThreadProvider, bleLockProvider, mainContextProvider, unconfinedContextProvider);
  }

  public static StateMachineFactory provideStateMachineFactory(Application application, BluetoothAdapter bluetoothAdapter, TmnTimings tmnTimings, MainThread mainThread, BleLock bleLock, CoroutineContext mainContext, CoroutineContext unconfinedContext) {
    return Preconditions.checkNotNullFromProvides(RealHardwareCardreadersModule.Companion.provideStateMachineFactory(application, bluetoothAdapter, tmnTimings, mainThread, bleLock, mainContext, unconfinedContext));
  }
}
