/*
 * Builds CardreaderWorkflow objects. Two of their values, the reader identifier and its init
 * parameters, are known only when a workflow is requested; thirteen others are injected. get()
 * reads every provider and derives the store-and-forward settings from the same Features value it
 * passes on. It also takes the outage-mode monitor from the mobile payments SDK's module, then
 * hands all seventeen arguments to newInstance(). This class does not implement a Dagger interface
 * itself. CardreaderWorkflow_Factory_Impl wraps it to serve as CardreaderWorkflow.Factory.
 */
package com.squareup.cardreaders;

import com.squareup.cardreader.CardreaderMessenger;
import com.squareup.cardreaders.logging.CardreadersEventLogger;
import com.squareup.cdx.storeandforward.CardreadersStoreAndForwardSettingsProvider;
import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.payment.outagemode.OutageModeMonitor;
import com.squareup.pcicompliance.PciComplianceChecker;
import com.squareup.sdk.mobilepayments.MobilePaymentsSdkAuthorizationModule_ProvideCardreaderStoreAndForwardSettingsFactory;
import com.squareup.sdk.mobilepayments.MobilePaymentsSdkAuthorizationModule_ProvideOutageModeMonitorFactory;
import com.squareup.settings.server.Features;
import javax.inject.Provider;

/**
 * The component binds no store-and-forward settings or outage monitor for the reader workflow: they
 * are the SDK's own, made here from the same features (its authorization module's bindings).
 */
public final class CardreaderWorkflow_Factory {
  /**
   * This provider yields a DeviceIdProvider object, which the workflow receives as it is, not an
   * id already read from it.
   */
  private final Provider<DeviceIdProvider> deviceIdProvider;
  private final Provider<CardreaderConnectionFactory> cardreaderConnectionFactoryProvider;
  private final Provider<LcrFactory> lcrFactoryProvider;
  private final Provider<ReaderReadinessFactory> readinessWorkflowFactoryProvider;
  private final Provider<StateLoggerFactory> loggerFactoryProvider;
  private final Provider<CardreaderMessenger> readerMessengerProvider;
  private final Provider<ReaderEventWorkflowFactory> eventWorkflowFactoryProvider;
  private final Provider<CoreDumpWorkflowFactory> coreDumpWorkflowFactoryProvider;
  private final Provider<CardreadersEventLogger> cardreadersEventLoggerProvider;
  private final Provider<FirmwareUpdateProgressTracker> fwupProgressTrackerProvider;
  private final Provider<CardreaderStore> cardreaderStoreProvider;
  private final Provider<PciComplianceChecker> pciComplianceCheckerProvider;
  private final Provider<Features> featuresProvider;

  private CardreaderWorkflow_Factory(Provider<DeviceIdProvider> deviceIdProvider, Provider<CardreaderConnectionFactory> cardreaderConnectionFactoryProvider, Provider<LcrFactory> lcrFactoryProvider, Provider<ReaderReadinessFactory> readinessWorkflowFactoryProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderMessenger> readerMessengerProvider, Provider<ReaderEventWorkflowFactory> eventWorkflowFactoryProvider, Provider<CoreDumpWorkflowFactory> coreDumpWorkflowFactoryProvider, Provider<CardreadersEventLogger> cardreadersEventLoggerProvider, Provider<FirmwareUpdateProgressTracker> fwupProgressTrackerProvider, Provider<CardreaderStore> cardreaderStoreProvider, Provider<PciComplianceChecker> pciComplianceCheckerProvider, Provider<Features> featuresProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.cardreaderConnectionFactoryProvider = cardreaderConnectionFactoryProvider;
    this.lcrFactoryProvider = lcrFactoryProvider;
    this.readinessWorkflowFactoryProvider = readinessWorkflowFactoryProvider;
    this.loggerFactoryProvider = loggerFactoryProvider;
    this.readerMessengerProvider = readerMessengerProvider;
    this.eventWorkflowFactoryProvider = eventWorkflowFactoryProvider;
    this.coreDumpWorkflowFactoryProvider = coreDumpWorkflowFactoryProvider;
    this.cardreadersEventLoggerProvider = cardreadersEventLoggerProvider;
    this.fwupProgressTrackerProvider = fwupProgressTrackerProvider;
    this.cardreaderStoreProvider = cardreaderStoreProvider;
    this.pciComplianceCheckerProvider = pciComplianceCheckerProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * The identifier and init parameters come from the caller, not from the graph, so one factory
   * can make a separate workflow for each reader. Every other argument is read again from its
   * provider on each call.
   */
  public CardreaderWorkflow get(CardreaderIdentifier cardreaderIdentifier, CardreaderInitParameters cardreaderInitParameters) {
    // Features is read into a local so the one value feeds both the workflow and the
    // store-and-forward settings. Calling featuresProvider.get() twice could give two different
    // objects if that binding is unscoped.
    Features features = featuresProvider.get();
    // The settings and the outage monitor come from static methods of the SDK's module, not from
    // providers held here. A test that needs other values for them has to call newInstance()
    // directly. The argument order must match newInstance() exactly.
    return newInstance(deviceIdProvider.get(), cardreaderIdentifier, cardreaderInitParameters, cardreaderConnectionFactoryProvider.get(), lcrFactoryProvider.get(), readinessWorkflowFactoryProvider.get(), loggerFactoryProvider.get(), readerMessengerProvider.get(), eventWorkflowFactoryProvider.get(), coreDumpWorkflowFactoryProvider.get(), cardreadersEventLoggerProvider.get(), fwupProgressTrackerProvider.get(), cardreaderStoreProvider.get(), pciComplianceCheckerProvider.get(), features, MobilePaymentsSdkAuthorizationModule_ProvideCardreaderStoreAndForwardSettingsFactory.provideCardreaderStoreAndForwardSettings(features), MobilePaymentsSdkAuthorizationModule_ProvideOutageModeMonitorFactory.provideOutageModeMonitor());
  }

  /**
   * Takes only the thirteen providers. The values for each reader arrive later, through get().
   */
  public static CardreaderWorkflow_Factory create(Provider<DeviceIdProvider> deviceIdProvider, Provider<CardreaderConnectionFactory> cardreaderConnectionFactoryProvider, Provider<LcrFactory> lcrFactoryProvider, Provider<ReaderReadinessFactory> readinessWorkflowFactoryProvider, Provider<StateLoggerFactory> loggerFactoryProvider, Provider<CardreaderMessenger> readerMessengerProvider, Provider<ReaderEventWorkflowFactory> eventWorkflowFactoryProvider, Provider<CoreDumpWorkflowFactory> coreDumpWorkflowFactoryProvider, Provider<CardreadersEventLogger> cardreadersEventLoggerProvider, Provider<FirmwareUpdateProgressTracker> fwupProgressTrackerProvider, Provider<CardreaderStore> cardreaderStoreProvider, Provider<PciComplianceChecker> pciComplianceCheckerProvider, Provider<Features> featuresProvider) {
    return new CardreaderWorkflow_Factory(deviceIdProvider, cardreaderConnectionFactoryProvider, lcrFactoryProvider, readinessWorkflowFactoryProvider, loggerFactoryProvider, readerMessengerProvider, eventWorkflowFactoryProvider, coreDumpWorkflowFactoryProvider, cardreadersEventLoggerProvider, fwupProgressTrackerProvider, cardreaderStoreProvider, pciComplianceCheckerProvider, featuresProvider);
  }

  /**
   * Builds the workflow from values in the constructor's order. The two SDK-derived arguments are
   * plain parameters here, so a caller that skips get() chooses them freely.
   */
  public static CardreaderWorkflow newInstance(DeviceIdProvider deviceIdProvider, CardreaderIdentifier cardreaderIdentifier, CardreaderInitParameters cardreaderInitParameters, CardreaderConnectionFactory cardreaderConnectionFactory, LcrFactory lcrFactory, ReaderReadinessFactory readinessWorkflowFactory, StateLoggerFactory loggerFactory, CardreaderMessenger readerMessenger, ReaderEventWorkflowFactory eventWorkflowFactory, CoreDumpWorkflowFactory coreDumpWorkflowFactory, CardreadersEventLogger cardreadersEventLogger, FirmwareUpdateProgressTracker fwupProgressTracker, CardreaderStore cardreaderStore, PciComplianceChecker pciComplianceChecker, Features features, CardreadersStoreAndForwardSettingsProvider storeAndForwardSettingsProvider, OutageModeMonitor outageModeMonitor) {
    return new CardreaderWorkflow(deviceIdProvider, cardreaderIdentifier, cardreaderInitParameters, cardreaderConnectionFactory, lcrFactory, readinessWorkflowFactory, loggerFactory, readerMessenger, eventWorkflowFactory, coreDumpWorkflowFactory, cardreadersEventLogger, fwupProgressTracker, cardreaderStore, pciComplianceChecker, features, storeAndForwardSettingsProvider, outageModeMonitor);
  }
}
