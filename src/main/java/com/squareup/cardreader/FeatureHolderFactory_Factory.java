/*
 * Builds FeatureHolderFactory from 35 providers, one per constructor parameter and in the
 * constructor's order. The factory only stores the providers. get resolves all of them at once and
 * passes the values to newInstance, which calls the constructor. No provider is handed through
 * unresolved, so each FeatureHolderFactory keeps fixed native interfaces and collaborators for its
 * whole life.
 */
package com.squareup.cardreader;

import android.os.Handler;
import com.squareup.cardreader.lcr.AudioBackendNativeInterface;
import com.squareup.cardreader.lcr.BleBackendNativeInterface;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface;
import com.squareup.cardreader.lcr.EcrFeatureNativeInterface;
import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface;
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface;
import com.squareup.cardreader.lcr.LogNativeInterface;
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface;
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface;
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface;
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface;
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface;
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface;
import com.squareup.cardreader.lcr.TimerNativeInterface;
import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface;
import com.squareup.cardreader.lcr.TransportSecurityNativeInterface;
import com.squareup.cardreader.lcr.UsbBackendNativeInterface;
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface;
import com.squareup.cardreaders.EcrCustomTmsCache;
import com.squareup.cardreaders.LocalFirmwareUpdateBuilder;
import com.squareup.environment.EnvironmentResolver;
import com.squareup.features.buyer.SharedBuyerFeatures;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.ms.MsFactory;
import com.squareup.posencryption.HieroglyphKeyEncryptor;
import com.squareup.tmn.TmnTimings;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeatureHolderFactory_Factory implements Factory<FeatureHolderFactory> {
  /**
   * Resolves to a boxed Boolean. newInstance unboxes it into the constructor's primitive
   * parameter, so a provider that returns null throws NullPointerException there.
   */
  private final Provider<Boolean> isReaderSdkAppProvider;
  /**
   * The constructor takes this value under its InstallationId qualifier. This field carries no
   * qualifier, so the string used is whatever this provider given to create returns.
   */
  private final Provider<String> installationIdProvider;
  private final Provider<MinesweeperTicket> minesweeperTicketProvider;
  /**
   * Its value reaches each local reader's secure touch feature through secureTouchFeatureFactory.
   */
  private final Provider<SingleReaderLegacyDelegateProvider> legacyDelegateProvider;
  /**
   * Its value goes into every CardReaderFeatureV2 the built factory makes for a local reader.
   */
  private final Provider<CardreaderNativeInterface> cardreaderNativeProvider;
  /**
   * Passed to each SystemFeatureV2 built for a local reader.
   */
  private final Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider;
  /**
   * Passed to each TamperFeatureV2 built for a local reader.
   */
  private final Provider<TamperFeatureNativeInterface> tamperFeatureNativeProvider;
  private final Provider<FirmwareUpdateFeatureNativeInterface> firmwareUpdateFeatureNativeProvider;
  private final Provider<CoredumpFeatureNativeInterface> coredumpFeatureNativeProvider;
  /**
   * Passed to each PowerFeatureV2 built for a local reader.
   */
  private final Provider<PowerFeatureNativeInterface> powerFeatureNativeProvider;
  private final Provider<EventlogFeatureNativeInterface> eventlogFeatureNativeProvider;
  /**
   * Passed to each PaymentFeatureV2 built for a local reader.
   */
  private final Provider<PaymentFeatureNativeInterface> paymentFeatureNativeProvider;
  /**
   * Passed to each SecureSessionFeatureV2 built for a local reader.
   */
  private final Provider<SecureSessionFeatureNativeInterface> secureSessionFeatureNativeProvider;
  /**
   * Passed, with the handler and the reader feature, into secureTouchFeatureFactory.create.
   */
  private final Provider<SecureTouchFeatureNativeInterface> secureTouchFeatureNativeProvider;
  /**
   * Passed to each UserInteractionFeatureV2 built for a local reader.
   */
  private final Provider<UserInteractionFeatureNativeInterface> userInteractionFeatureNativeProvider;
  /**
   * These three backend interfaces supply the alloc and free calls of a reader's link backend.
   * Each local reader uses only the one that matches its identifier, and allocates only when its
   * pointer is first asked for.
   */
  private final Provider<BleBackendNativeInterface> bleBackendNativeProvider;
  private final Provider<AudioBackendNativeInterface> audioBackendNativeProvider;
  private final Provider<UsbBackendNativeInterface> usbBackendNativeProvider;
  /**
   * Each local reader gets a new TimerApiV2 built on this one interface.
   */
  private final Provider<TimerNativeInterface> timerNativeProvider;
  private final Provider<EcrFeatureNativeInterface> ecrFeatureNativeProvider;
  /**
   * Passed to each CardReaderFeatureV2 together with the reader native interface.
   */
  private final Provider<LogNativeInterface> logNativeProvider;
  /**
   * This and the host interface reach transportSecurityFeatureFactory wrapped in dagger Lazy, even
   * though get has resolved them already.
   */
  private final Provider<TransportSecurityNativeInterface> transportSecurityNativeProvider;
  private final Provider<TransportSecurityHostNativeInterface> transportSecurityHostNativeProvider;
  private final Provider<MsFactory> msFactoryProvider;
  private final Provider<SecureSessionRevocationState> secureSessionRevocationStateProvider;
  /**
   * This is the handler the constructor takes as Lcr. It goes into each CardReaderFeatureV2 and
   * each secure touch feature.
   */
  private final Provider<Handler> lcrHandlerProvider;
  /**
   * This and the TMS cache below are passed to each CardReaderFeatureV2.
   */
  private final Provider<EnvironmentResolver> environmentResolverProvider;
  private final Provider<EcrCustomTmsCache> ecrCustomTmsCacheProvider;
  /**
   * Used only for readers whose features run on another device, where it backs each
   * RemoteCardreaderFeatureHolder.
   */
  private final Provider<RemoteCardreaderMessenger> remoteCardreaderMessengerProvider;
  private final Provider<LocalFirmwareUpdateBuilder> localFirmwareUpdateBuilderProvider;
  /**
   * Given to each CardReaderFeatureV2 as its features argument.
   */
  private final Provider<SharedBuyerFeatures> featuresProvider;
  /**
   * Builds the secure touch feature of each local reader.
   */
  private final Provider<SecureTouchFeatureV2Factory> secureTouchFeatureFactoryProvider;
  private final Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider;
  private final Provider<TmnTimings> tmnTimingsProvider;
  /**
   * Builds the transport security feature of each local reader.
   */
  private final Provider<TransportSecurityFeatureFactory> transportSecurityFeatureFactoryProvider;

  /**
   * Private, so instances come only through create. Each argument is stored unresolved, so no
   * dependency is built until get runs.
   */
  private FeatureHolderFactory_Factory(Provider<Boolean> isReaderSdkAppProvider, Provider<String> installationIdProvider, Provider<MinesweeperTicket> minesweeperTicketProvider, Provider<SingleReaderLegacyDelegateProvider> legacyDelegateProvider, Provider<CardreaderNativeInterface> cardreaderNativeProvider, Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider, Provider<TamperFeatureNativeInterface> tamperFeatureNativeProvider, Provider<FirmwareUpdateFeatureNativeInterface> firmwareUpdateFeatureNativeProvider, Provider<CoredumpFeatureNativeInterface> coredumpFeatureNativeProvider, Provider<PowerFeatureNativeInterface> powerFeatureNativeProvider, Provider<EventlogFeatureNativeInterface> eventlogFeatureNativeProvider, Provider<PaymentFeatureNativeInterface> paymentFeatureNativeProvider, Provider<SecureSessionFeatureNativeInterface> secureSessionFeatureNativeProvider, Provider<SecureTouchFeatureNativeInterface> secureTouchFeatureNativeProvider, Provider<UserInteractionFeatureNativeInterface> userInteractionFeatureNativeProvider, Provider<BleBackendNativeInterface> bleBackendNativeProvider, Provider<AudioBackendNativeInterface> audioBackendNativeProvider, Provider<UsbBackendNativeInterface> usbBackendNativeProvider, Provider<TimerNativeInterface> timerNativeProvider, Provider<EcrFeatureNativeInterface> ecrFeatureNativeProvider, Provider<LogNativeInterface> logNativeProvider, Provider<TransportSecurityNativeInterface> transportSecurityNativeProvider, Provider<TransportSecurityHostNativeInterface> transportSecurityHostNativeProvider, Provider<MsFactory> msFactoryProvider, Provider<SecureSessionRevocationState> secureSessionRevocationStateProvider, Provider<Handler> lcrHandlerProvider, Provider<EnvironmentResolver> environmentResolverProvider, Provider<EcrCustomTmsCache> ecrCustomTmsCacheProvider, Provider<RemoteCardreaderMessenger> remoteCardreaderMessengerProvider, Provider<LocalFirmwareUpdateBuilder> localFirmwareUpdateBuilderProvider, Provider<SharedBuyerFeatures> featuresProvider, Provider<SecureTouchFeatureV2Factory> secureTouchFeatureFactoryProvider, Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<TransportSecurityFeatureFactory> transportSecurityFeatureFactoryProvider) {
    // Plain stores with no checks; a null provider shows up only later, when get calls it.
    this.isReaderSdkAppProvider = isReaderSdkAppProvider;
    this.installationIdProvider = installationIdProvider;
    this.minesweeperTicketProvider = minesweeperTicketProvider;
    this.legacyDelegateProvider = legacyDelegateProvider;
    this.cardreaderNativeProvider = cardreaderNativeProvider;
    this.systemFeatureNativeProvider = systemFeatureNativeProvider;
    this.tamperFeatureNativeProvider = tamperFeatureNativeProvider;
    this.firmwareUpdateFeatureNativeProvider = firmwareUpdateFeatureNativeProvider;
    this.coredumpFeatureNativeProvider = coredumpFeatureNativeProvider;
    this.powerFeatureNativeProvider = powerFeatureNativeProvider;
    this.eventlogFeatureNativeProvider = eventlogFeatureNativeProvider;
    this.paymentFeatureNativeProvider = paymentFeatureNativeProvider;
    this.secureSessionFeatureNativeProvider = secureSessionFeatureNativeProvider;
    this.secureTouchFeatureNativeProvider = secureTouchFeatureNativeProvider;
    this.userInteractionFeatureNativeProvider = userInteractionFeatureNativeProvider;
    this.bleBackendNativeProvider = bleBackendNativeProvider;
    this.audioBackendNativeProvider = audioBackendNativeProvider;
    this.usbBackendNativeProvider = usbBackendNativeProvider;
    this.timerNativeProvider = timerNativeProvider;
    this.ecrFeatureNativeProvider = ecrFeatureNativeProvider;
    this.logNativeProvider = logNativeProvider;
    this.transportSecurityNativeProvider = transportSecurityNativeProvider;
    this.transportSecurityHostNativeProvider = transportSecurityHostNativeProvider;
    this.msFactoryProvider = msFactoryProvider;
    this.secureSessionRevocationStateProvider = secureSessionRevocationStateProvider;
    this.lcrHandlerProvider = lcrHandlerProvider;
    this.environmentResolverProvider = environmentResolverProvider;
    this.ecrCustomTmsCacheProvider = ecrCustomTmsCacheProvider;
    this.remoteCardreaderMessengerProvider = remoteCardreaderMessengerProvider;
    this.localFirmwareUpdateBuilderProvider = localFirmwareUpdateBuilderProvider;
    this.featuresProvider = featuresProvider;
    this.secureTouchFeatureFactoryProvider = secureTouchFeatureFactoryProvider;
    this.hieroglyphKeyEncryptorProvider = hieroglyphKeyEncryptorProvider;
    this.tmnTimingsProvider = tmnTimingsProvider;
    this.transportSecurityFeatureFactoryProvider = transportSecurityFeatureFactoryProvider;
  }

  /**
   * Each call resolves all 35 providers and returns a new FeatureHolderFactory; this class keeps
   * no instance.
   */
  @Override
  public FeatureHolderFactory get() {
    // Arguments are evaluated left to right. If a provider throws, construction stops, and every
    // provider before it has already been called.
    return newInstance(isReaderSdkAppProvider.get(), installationIdProvider.get(), minesweeperTicketProvider.get(), legacyDelegateProvider.get(), cardreaderNativeProvider.get(), systemFeatureNativeProvider.get(), tamperFeatureNativeProvider.get(), firmwareUpdateFeatureNativeProvider.get(), coredumpFeatureNativeProvider.get(), powerFeatureNativeProvider.get(), eventlogFeatureNativeProvider.get(), paymentFeatureNativeProvider.get(), secureSessionFeatureNativeProvider.get(), secureTouchFeatureNativeProvider.get(), userInteractionFeatureNativeProvider.get(), bleBackendNativeProvider.get(), audioBackendNativeProvider.get(), usbBackendNativeProvider.get(), timerNativeProvider.get(), ecrFeatureNativeProvider.get(), logNativeProvider.get(), transportSecurityNativeProvider.get(), transportSecurityHostNativeProvider.get(), msFactoryProvider.get(), secureSessionRevocationStateProvider.get(), lcrHandlerProvider.get(), environmentResolverProvider.get(), ecrCustomTmsCacheProvider.get(), remoteCardreaderMessengerProvider.get(), localFirmwareUpdateBuilderProvider.get(), featuresProvider.get(), secureTouchFeatureFactoryProvider.get(), hieroglyphKeyEncryptorProvider.get(), tmnTimingsProvider.get(), transportSecurityFeatureFactoryProvider.get());
  }

  /**
   * Returns a new factory each call because this one holds its own providers.
   * BtPermissionHolder_Factory, by contrast, hands out one shared instance.
   */
  public static FeatureHolderFactory_Factory create(Provider<Boolean> isReaderSdkAppProvider, Provider<String> installationIdProvider, Provider<MinesweeperTicket> minesweeperTicketProvider, Provider<SingleReaderLegacyDelegateProvider> legacyDelegateProvider, Provider<CardreaderNativeInterface> cardreaderNativeProvider, Provider<SystemFeatureNativeInterface> systemFeatureNativeProvider, Provider<TamperFeatureNativeInterface> tamperFeatureNativeProvider, Provider<FirmwareUpdateFeatureNativeInterface> firmwareUpdateFeatureNativeProvider, Provider<CoredumpFeatureNativeInterface> coredumpFeatureNativeProvider, Provider<PowerFeatureNativeInterface> powerFeatureNativeProvider, Provider<EventlogFeatureNativeInterface> eventlogFeatureNativeProvider, Provider<PaymentFeatureNativeInterface> paymentFeatureNativeProvider, Provider<SecureSessionFeatureNativeInterface> secureSessionFeatureNativeProvider, Provider<SecureTouchFeatureNativeInterface> secureTouchFeatureNativeProvider, Provider<UserInteractionFeatureNativeInterface> userInteractionFeatureNativeProvider, Provider<BleBackendNativeInterface> bleBackendNativeProvider, Provider<AudioBackendNativeInterface> audioBackendNativeProvider, Provider<UsbBackendNativeInterface> usbBackendNativeProvider, Provider<TimerNativeInterface> timerNativeProvider, Provider<EcrFeatureNativeInterface> ecrFeatureNativeProvider, Provider<LogNativeInterface> logNativeProvider, Provider<TransportSecurityNativeInterface> transportSecurityNativeProvider, Provider<TransportSecurityHostNativeInterface> transportSecurityHostNativeProvider, Provider<MsFactory> msFactoryProvider, Provider<SecureSessionRevocationState> secureSessionRevocationStateProvider, Provider<Handler> lcrHandlerProvider, Provider<EnvironmentResolver> environmentResolverProvider, Provider<EcrCustomTmsCache> ecrCustomTmsCacheProvider, Provider<RemoteCardreaderMessenger> remoteCardreaderMessengerProvider, Provider<LocalFirmwareUpdateBuilder> localFirmwareUpdateBuilderProvider, Provider<SharedBuyerFeatures> featuresProvider, Provider<SecureTouchFeatureV2Factory> secureTouchFeatureFactoryProvider, Provider<HieroglyphKeyEncryptor> hieroglyphKeyEncryptorProvider, Provider<TmnTimings> tmnTimingsProvider, Provider<TransportSecurityFeatureFactory> transportSecurityFeatureFactoryProvider) {
    return new FeatureHolderFactory_Factory(isReaderSdkAppProvider, installationIdProvider, minesweeperTicketProvider, legacyDelegateProvider, cardreaderNativeProvider, systemFeatureNativeProvider, tamperFeatureNativeProvider, firmwareUpdateFeatureNativeProvider, coredumpFeatureNativeProvider, powerFeatureNativeProvider, eventlogFeatureNativeProvider, paymentFeatureNativeProvider, secureSessionFeatureNativeProvider, secureTouchFeatureNativeProvider, userInteractionFeatureNativeProvider, bleBackendNativeProvider, audioBackendNativeProvider, usbBackendNativeProvider, timerNativeProvider, ecrFeatureNativeProvider, logNativeProvider, transportSecurityNativeProvider, transportSecurityHostNativeProvider, msFactoryProvider, secureSessionRevocationStateProvider, lcrHandlerProvider, environmentResolverProvider, ecrCustomTmsCacheProvider, remoteCardreaderMessengerProvider, localFirmwareUpdateBuilderProvider, featuresProvider, secureTouchFeatureFactoryProvider, hieroglyphKeyEncryptorProvider, tmnTimingsProvider, transportSecurityFeatureFactoryProvider);
  }

  /**
   * Builds the factory straight from values already in hand, with no providers; get also ends
   * here.
   */
  public static FeatureHolderFactory newInstance(Boolean isReaderSdkApp, String installationId, MinesweeperTicket minesweeperTicket, SingleReaderLegacyDelegateProvider legacyDelegate, CardreaderNativeInterface cardreaderNative, SystemFeatureNativeInterface systemFeatureNative, TamperFeatureNativeInterface tamperFeatureNative, FirmwareUpdateFeatureNativeInterface firmwareUpdateFeatureNative, CoredumpFeatureNativeInterface coredumpFeatureNative, PowerFeatureNativeInterface powerFeatureNative, EventlogFeatureNativeInterface eventlogFeatureNative, PaymentFeatureNativeInterface paymentFeatureNative, SecureSessionFeatureNativeInterface secureSessionFeatureNative, SecureTouchFeatureNativeInterface secureTouchFeatureNative, UserInteractionFeatureNativeInterface userInteractionFeatureNative, BleBackendNativeInterface bleBackendNative, AudioBackendNativeInterface audioBackendNative, UsbBackendNativeInterface usbBackendNative, TimerNativeInterface timerNative, EcrFeatureNativeInterface ecrFeatureNative, LogNativeInterface logNative, TransportSecurityNativeInterface transportSecurityNative, TransportSecurityHostNativeInterface transportSecurityHostNative, MsFactory msFactory, SecureSessionRevocationState secureSessionRevocationState, Handler lcrHandler, EnvironmentResolver environmentResolver, EcrCustomTmsCache ecrCustomTmsCache, RemoteCardreaderMessenger remoteCardreaderMessenger, LocalFirmwareUpdateBuilder localFirmwareUpdateBuilder, SharedBuyerFeatures features, SecureTouchFeatureV2Factory secureTouchFeatureFactory, HieroglyphKeyEncryptor hieroglyphKeyEncryptor, TmnTimings tmnTimings, TransportSecurityFeatureFactory transportSecurityFeatureFactory) {
    return new FeatureHolderFactory(isReaderSdkApp, installationId, minesweeperTicket, legacyDelegate, cardreaderNative, systemFeatureNative, tamperFeatureNative, firmwareUpdateFeatureNative, coredumpFeatureNative, powerFeatureNative, eventlogFeatureNative, paymentFeatureNative, secureSessionFeatureNative, secureTouchFeatureNative, userInteractionFeatureNative, bleBackendNative, audioBackendNative, usbBackendNative, timerNative, ecrFeatureNative, logNative, transportSecurityNative, transportSecurityHostNative, msFactory, secureSessionRevocationState, lcrHandler, environmentResolver, ecrCustomTmsCache, remoteCardreaderMessenger, localFirmwareUpdateBuilder, features, secureTouchFeatureFactory, hieroglyphKeyEncryptor, tmnTimings, transportSecurityFeatureFactory);
  }
}
