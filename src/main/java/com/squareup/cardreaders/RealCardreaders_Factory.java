/*
 * Builds RealCardreaders for Dagger from twelve providers, one per constructor parameter. get()
 * asks every provider for a value on each call and hands them all to newInstance, which calls the
 * RealCardreaders constructor directly. Every get() therefore returns a new object, and this class
 * keeps none. create() is the public way in, because the constructor is private.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.ms.MsFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.coroutines.CoroutineContext;

public final class RealCardreaders_Factory implements Factory<RealCardreaders> {
  private final Provider<CardreaderWorkflowRunnerFactory> runnerFactoryProvider;
  private final Provider<CoroutineContext> mainContextProvider;
  private final Provider<CardreaderStore> cardreaderStoreProvider;
  private final Provider<SupportedCardreaders> supportedReadersProvider;
  private final Provider<LibraryLoader> libraryLoaderProvider;
  private final Provider<MsFactory> msFactoryProvider;
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;
  private final Provider<BleCardreaderSearcher> bleCardreaderSearcherProvider;
  private final Provider<SecureSessionRetryRequests> secureSessionRetryRequestsProvider;
  /**
   * The field is typed by the CardreadersLifecycleListener interface, not by
   * RealCardreadersLifecycleListener. Which listener arrives depends on the binding the component
   * holds for that interface.
   */
  private final Provider<CardreadersLifecycleListener> lifecycleListenerProvider;
  /**
   * This is also an interface type. The RealEcrAvailable that RealEcrAvailable_Factory builds
   * arrives here only through a binding of EcrAvailable.
   */
  private final Provider<EcrAvailable> ecrAvailableProvider;
  /**
   * This is an interface type, and RealUsbCardreaderConnectionListener in this package implements
   * it.
   */
  private final Provider<UsbCardreaderConnectionListener> usbListenerProvider;

  /**
   * Each parameter is a Provider of a different type. Passing them in the wrong order is a compile
   * error rather than a silent swap of dependencies.
   */
  private RealCardreaders_Factory(Provider<CardreaderWorkflowRunnerFactory> runnerFactoryProvider, Provider<CoroutineContext> mainContextProvider, Provider<CardreaderStore> cardreaderStoreProvider, Provider<SupportedCardreaders> supportedReadersProvider, Provider<LibraryLoader> libraryLoaderProvider, Provider<MsFactory> msFactoryProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<BleCardreaderSearcher> bleCardreaderSearcherProvider, Provider<SecureSessionRetryRequests> secureSessionRetryRequestsProvider, Provider<CardreadersLifecycleListener> lifecycleListenerProvider, Provider<EcrAvailable> ecrAvailableProvider, Provider<UsbCardreaderConnectionListener> usbListenerProvider) {
    this.runnerFactoryProvider = runnerFactoryProvider;
    this.mainContextProvider = mainContextProvider;
    this.cardreaderStoreProvider = cardreaderStoreProvider;
    this.supportedReadersProvider = supportedReadersProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.msFactoryProvider = msFactoryProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bleCardreaderSearcherProvider = bleCardreaderSearcherProvider;
    this.secureSessionRetryRequestsProvider = secureSessionRetryRequestsProvider;
    this.lifecycleListenerProvider = lifecycleListenerProvider;
    this.ecrAvailableProvider = ecrAvailableProvider;
    this.usbListenerProvider = usbListenerProvider;
  }

  @Override
  public RealCardreaders get() {
    // Java evaluates these arguments left to right, so the providers are called in field order. If
    // one throws, the later providers are not called and nothing is built. All twelve values are
    // fetched again on each get(); none is reused from an earlier call.
    return newInstance(runnerFactoryProvider.get(), mainContextProvider.get(), cardreaderStoreProvider.get(), supportedReadersProvider.get(), libraryLoaderProvider.get(), msFactoryProvider.get(), bluetoothUtilsProvider.get(), bleCardreaderSearcherProvider.get(), secureSessionRetryRequestsProvider.get(), lifecycleListenerProvider.get(), ecrAvailableProvider.get(), usbListenerProvider.get());
  }

  /**
   * A null provider is stored without a check. It only fails, with a NullPointerException, when
   * get() calls it.
   */
  public static RealCardreaders_Factory create(Provider<CardreaderWorkflowRunnerFactory> runnerFactoryProvider, Provider<CoroutineContext> mainContextProvider, Provider<CardreaderStore> cardreaderStoreProvider, Provider<SupportedCardreaders> supportedReadersProvider, Provider<LibraryLoader> libraryLoaderProvider, Provider<MsFactory> msFactoryProvider, Provider<BluetoothUtils> bluetoothUtilsProvider, Provider<BleCardreaderSearcher> bleCardreaderSearcherProvider, Provider<SecureSessionRetryRequests> secureSessionRetryRequestsProvider, Provider<CardreadersLifecycleListener> lifecycleListenerProvider, Provider<EcrAvailable> ecrAvailableProvider, Provider<UsbCardreaderConnectionListener> usbListenerProvider) {
    return new RealCardreaders_Factory(runnerFactoryProvider, mainContextProvider, cardreaderStoreProvider, supportedReadersProvider, libraryLoaderProvider, msFactoryProvider, bluetoothUtilsProvider, bleCardreaderSearcherProvider, secureSessionRetryRequestsProvider, lifecycleListenerProvider, ecrAvailableProvider, usbListenerProvider);
  }

  /**
   * This takes ready values instead of providers, so a caller that already holds the dependencies
   * can build a RealCardreaders without the providers. Its argument order is the RealCardreaders
   * constructor's.
   */
  public static RealCardreaders newInstance(CardreaderWorkflowRunnerFactory runnerFactory, CoroutineContext mainContext, CardreaderStore cardreaderStore, SupportedCardreaders supportedReaders, LibraryLoader libraryLoader, MsFactory msFactory, BluetoothUtils bluetoothUtils, BleCardreaderSearcher bleCardreaderSearcher, SecureSessionRetryRequests secureSessionRetryRequests, CardreadersLifecycleListener lifecycleListener, EcrAvailable ecrAvailable, UsbCardreaderConnectionListener usbListener) {
    return new RealCardreaders(runnerFactory, mainContext, cardreaderStore, supportedReaders, libraryLoader, msFactory, bluetoothUtils, bleCardreaderSearcher, secureSessionRetryRequests, lifecycleListener, ecrAvailable, usbListener);
  }
}
