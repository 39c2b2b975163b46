/*
 * Assembles the application-scope Dagger object graph for the mobile payments SDK. It does this by
 * naming, in one module's includes list, every module whose bindings that scope needs: card
 * reader, analytics, feature flag, logging, offline payment, authorization, settings, refund, USB
 * and platform utility modules. Anvil's MergeModules for AppScope adds to that list any modules
 * contributed to the same scope elsewhere, so the bindings available in AppScope are the union of
 * both sources. The class holds no state and no methods. Dagger reads only its annotations, and
 * the order of entries in the list has no effect on how bindings resolve.
 */
package com.squareup.sdk.mobilepayments.anvil

import anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags.KeystoreBlockedDeviceListFeatureFlagsModule
import anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags.NfcBlockedDeviceListFeatureFlagsModule
import anvil.register.featureflags.com.squareup.cryptoattestation.compatibilitycheck.featureflags.UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshInitialDelaySecondsFeatureFlagsModule
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshIntervalSecondsFeatureFlagsModule
import anvil.register.featureflags.com.squareup.featureflags.BackgroundRefreshesEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsInitialRetryBackoffSecondsFeatureFlagsModule
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsRefreshIntervalSecondsFeatureFlagsModule
import anvil.register.featureflags.com.squareup.featureflags.FeatureFlagsStaleFlagNumDaysFeatureFlagsModule
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverDiskStorageSizeBytesFeatureFlagsModule
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverDiskUsageReductionEnabledFeatureFlagsModule
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverInMemoryStorageSizeBytesFeatureFlagsModule
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverMaxEventSizeBytesFeatureFlagsModule
import anvil.register.featureflags.com.squareup.logdriver.featureflags.LogdriverShouldLogEs1ViewEventsFeatureFlagsModule
import anvil.register.featureflags.com.squareup.payment.CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule
import anvil.register.scoped.com.squareup.backgroundworker.WorkerFactoryPopulatorScopedModule
import anvil.register.scoped.com.squareup.cardreaders.NfcReaderModeEnablerScopedModule
import anvil.register.scoped.com.squareup.cardreaders.TagCommunicationTeardownRunnerScopedModule
import anvil.register.scoped.com.squareup.cdphelper.CdpAnalyticsFactoryFeatureSyncScopedModule
import anvil.register.scoped.com.squareup.cryptoattestation.compatibilitycheck.RealKeyProvisionCompatibilityCheckerScopedModule
import anvil.register.scoped.com.squareup.featureflags.RealFeatureFlagsClientScopedModule
import anvil.register.scoped.com.squareup.featureflags.backgroundrefresh.BackgroundRefreshCancelerScopedModule
import anvil.register.scoped.com.squareup.featureflags.bootstrap.FeatureFlagsEarlyBootstrapperScopedModule
import anvil.register.scoped.com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProviderScopedModule
import anvil.register.scoped.com.squareup.sdk.mobilepayments.authorization.RealClockSkewDetectorScopedModule
import anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.manager.RealOfflinePaymentQueueScopedModule
import anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.offline.RealNetworkAndSystemHealthMonitorScopedModule
import anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.offline.RealOfflineStorageScopedModule
import anvil.register.scoped.com.squareup.sdk.mobilepayments.payment.offline.RealUploadCoordinatorScopedModule
import anvil.register.scoped.com.squareup.time.TimeInfoChangedMonitorScopedModule
import anvil.register.scoped.com.squareup.usb.UsbAttachedActivityEnablerScopedModule
import anvil.register.scoped.com.squareup.utilities.ui.RealDeviceScopedModule
import anvil.register.service.com.squareup.featureflags.network.FeatureFlagsServiceModule
import anvil.register.service.com.squareup.qrcodegenerator.service.SquareQrCodeServiceModule
import anvil.register.service.com.squareup.qrpushpayments.service.PushPaymentServiceModule
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.LocationServiceModule
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeServiceModule
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationServiceModule
import anvil.register.service.com.squareup.sdk.mobilepayments.services.auth.MultipassAppServiceModule
import anvil.register.service.com.squareup.sdk.mobilepayments.services.queuebert.QueuebertServiceModule

import com.squareup.accessibility.NoOpAccessibilitySettings_AccessibilitySettings_AppScope_BindingModule_0882fbbe
import com.squareup.accessibility.PiiScrubbingAccessibilityDelegateProvider_AccessibilityDelegateProvider_AppScope_BindingModule_a92a6a0b
import com.squareup.accessibility.RealAccessibilityScrubberSetup_AccessibilityScrubberSetup_AppScope_BindingModule_9ab2b64e
import com.squareup.analytics.AnalyticsModule
import com.squareup.analytics.EventStreamAnalytics_AnalyticsCommonProperties_AppScope_BindingModule_25588019
import com.squareup.analytics.EventStreamAnalytics_Analytics_AppScope_BindingModule_c6c2a0d4
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor_AndroidConfigurationChangeMonitor_AppScope_BindingModule_5640e9c8
import com.squareup.android.activity.RealToastFactory_ToastFactory_AppScope_BindingModule_8389ce77
import com.squareup.android.util.AndroidUtilModule
import com.squareup.android.util.ClockModule
import com.squareup.android.util.PosBuildModule
import com.squareup.android.util.RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819
import com.squareup.android.util.RealClipboard_Clipboard_AppScope_BindingModule_2fe067f1
import com.squareup.android.util.RealResFactory_ResFactory_AppScope_BindingModule_5b68a0b0
import com.squareup.android.util.ReleaseStrictModeRelaxer_StrictModeRelaxer_AppScope_BindingModule_344f5e66
import com.squareup.android.util.ResModule
import com.squareup.backgroundworker.AppScopeBackgroundWorkModule
import com.squareup.backgroundworker.RealBackgroundWorkManager_BackgroundWorkManager_AppScope_BindingModule_46da10b2
import com.squareup.backgroundworker.RealBackgroundWorkRequestScheduler_BackgroundWorkRequestScheduler_AppScope_BindingModule_281f7aab
import com.squareup.backgroundworker.RealWorkManagerProvider_WorkManagerProvider_AppScope_BindingModule_fa99f8a5
import com.squareup.brandaudio.RealBrandAudioPlayer_BrandAudioPlayer_AppScope_BindingModule_b4e922b3
import com.squareup.brandaudio.RealBrandAudioVolume_BrandAudioVolume_AppScope_BindingModule_780204b6
import com.squareup.brandaudio.RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830
import com.squareup.brandaudio.RealSinglePlayBrandAudioPlayer_SinglePlayBrandAudioPlayer_AppScope_BindingModule_872c9d67
import com.squareup.btscan.BluetoothModule
import com.squareup.btscan.BluetoothUtilsModule
import com.squareup.btscan.ReleaseBluetoothModule
import com.squareup.cardreader.CardreaderServicesModule
import com.squareup.cardreader.FelicaServiceReleaseModule
import com.squareup.cardreader.RealCardreaderServiceModule
import com.squareup.cardreader.loader.RelinkerLibraryLoaderModule
import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory_Factory_AppScope_BindingModule_e7adada6
import com.squareup.cardreaders.NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54
import com.squareup.cardreaders.NoopInternalBackendFactory_InternalBackendFactory_AppScope_BindingModule_1846c28e
import com.squareup.cardreaders.NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65
import com.squareup.cardreaders.NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3
import com.squareup.cardreaders.NoopRemoteBackendFactory_RemoteBackendFactory_AppScope_BindingModule_740b62d3
import com.squareup.cardreaders.RealEcrAvailable_EcrAvailable_AppScope_BindingModule_1bdf7231
import com.squareup.cardreaders.RealEcrInitializationStateStream_EcrInitializationStateStream_AppScope_BindingModule_f60d0d72
import com.squareup.cardreaders.RealFirmwareUpdateProgressTracker_FirmwareUpdateProgressTracker_AppScope_BindingModule_f2f90262
import com.squareup.cardreaders.RealFirmwareUpdateWorkflowFactory_FirmwareUpdateWorkflowFactory_AppScope_BindingModule_129ca79e
import com.squareup.cardreaders.RealTcpConnectorFactory_TcpConnectorFactory_AppScope_BindingModule_81691cea
import com.squareup.cardreaders.logging.RealReaderMessageLogger_ReaderMessageLogger_AppScope_BindingModule_4c8bebbf
import com.squareup.cdphelper.CdpHelperModule
import com.squareup.cdphelper.ReleaseCdpHelperModule
import com.squareup.cdx.analytics.RealBarcodeScannerAnalyticsLogger_BarcodeScannerAnalyticsLogger_AppScope_BindingModule_4ff508ff
import com.squareup.cdx.analytics.RealCardreaderAnalyticsLogger_CardreaderAnalyticsLogger_AppScope_BindingModule_9076cbdc
import com.squareup.cdx.analytics.RealCashDrawerAnalyticsLogger_CashDrawerAnalyticsLogger_AppScope_BindingModule_529c0cf7
import com.squareup.cdx.analytics.RealConnectionAnalyticsLogger_ConnectionAnalyticsLogger_AppScope_BindingModule_9bb17b1c
import com.squareup.cdx.analytics.RealDuplicateOnlineOrderAnalyticsLogger_DuplicateOnlineOrderAnalyticsLogger_AppScope_BindingModule_cdb4f9f5
import com.squareup.cdx.analytics.RealEmoneyAnalyticsLogger_EmoneyAnalyticsLogger_AppScope_BindingModule_6d3f144e
import com.squareup.cdx.analytics.RealPrintJobDebugLogger_PrintJobDebugLogger_AppScope_BindingModule_69293ae2
import com.squareup.cdx.analytics.RealPrinterAlertAnalyticsLogger_PrinterAlertAnalyticsLogger_AppScope_BindingModule_af0dcfa9
import com.squareup.cdx.analytics.RealPrinterAnalyticsLogger_PrinterAnalyticsLogger_AppScope_BindingModule_250f7713
import com.squareup.cdx.analytics.RealPrinterProfileAnalyticsLogger_PrinterProfileAnalyticsLogger_AppScope_BindingModule_af4ecf68
import com.squareup.cdx.analytics.RealPrinterProfileDebugLogger_PrinterProfileDebugLogger_AppScope_BindingModule_d173e59f
import com.squareup.cdx.analytics.RealPrinterStationAnalyticsLogger_PrinterStationAnalyticsLogger_AppScope_BindingModule_c3780e33
import com.squareup.cdx.analytics.RealScaleAnalyticsLogger_ScaleAnalyticsLogger_AppScope_BindingModule_865fbfde
import com.squareup.cdx.analytics.RealStaticIpPrinterAnalyticsLogger_StaticIpPrinterAnalyticsLogger_AppScope_BindingModule_07fa789f
import com.squareup.cdx.analytics.printer.RealPrinterTroubleshootingAnalyticsLogger_PrinterTroubleshootingAnalyticsLogger_AppScope_BindingModule_8792690b
import com.squareup.cdx.cardreaders.CardreaderMessengerModule
import com.squareup.cdx.cardreaders.CardreadersModule
import com.squareup.cdx.cardreaders.EcrAppModule
import com.squareup.cdx.cardreaders.ExternalModule
import com.squareup.cdx.cardreaders.ExternalReleaseModule
import com.squareup.cdx.cardreaders.RealCardreadersAppModule
import com.squareup.cdx.cardreaders.RealHardwareCardreadersModule
import com.squareup.common.persistence.RealSqliteFileDriver_LogDriverSqlDriver_AppScope_BindingModule_34866ba0
import com.squareup.common.persistence.RealSqliteInMemoryDriver_LogDriverSqlDriver_AppScope_BindingModule_49a37601
import com.squareup.connectivity.ConnectivityReleaseModule
import com.squareup.connectivity.check.ConnectivityCheckReleaseModule
import com.squareup.consent.status.AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76
import com.squareup.consent.status.AlwaysInitializedConsentInitializationStatus_ConsentInitializationStatus_AppScope_BindingModule_25739ad3
import com.squareup.crm.settings.accessibilityapi.RealCrmPiiAccessibilitySettings_CrmPiiAccessibilitySettings_AppScope_BindingModule_83cf1c1d
import com.squareup.cryptoattestation.compatibilitycheck.RealKeyProvisionCompatibilityChecker_KeyProvisionCompatibilityChecker_AppScope_BindingModule_70141ea8
import com.squareup.dagger.AppScope
import com.squareup.deviceprofile.v2.RealDeviceProfileIdProvider_DeviceProfileIdProvider_AppScope_BindingModule_90112775
import com.squareup.drmid.DrmIdModule
import com.squareup.drmid.DrmIdStateModule
import com.squareup.enabledflags.NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425
import com.squareup.enabledflags.NoopEnabledFeatureFlagObserver_FeatureFlagObserver_AppScope_BindingModule_c04b2ea1
import com.squareup.featureflags.FeatureFlagsDbModule
import com.squareup.featureflags.FeatureFlagsModule
import com.squareup.featureflags.FeatureFlagsSharedPrefsProvider
import com.squareup.featureflags.FeatureFlagsThreadModule
import com.squareup.featureflags.RealFeatureFlagDatabaseCloser_FeatureFlagDatabaseCloser_AppScope_BindingModule_00697506
import com.squareup.featureflags.RealFeatureFlagsLoginFlowIntegration_FeatureFlagsLoginFlowIntegration_AppScope_BindingModule_e15753c1
import com.squareup.featureflags.RealFeatureFlagsOrchestrator_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_f7a819ea
import com.squareup.featureflags.RealFeatureFlagsOrchestrator_FeatureFlagsOrchestrator_AppScope_BindingModule_ad2c20e4
import com.squareup.featureflags.ReleaseFeatureFlagsClientModule
import com.squareup.featureflags.analytics.Es2FeatureFlagsAnalytics_FeatureFlagsAnalytics_AppScope_BindingModule_8efb562b
import com.squareup.featureflags.analytics.FeatureFlagsTimeModule
import com.squareup.featureflags.analytics.RealDatabaseAnalytics_DatabaseAnalytics_AppScope_BindingModule_fd90990c
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener_FeatureFlagsEventListener_AppScope_BindingModule_336e51cf
import com.squareup.featureflags.analytics.RealFeatureFlagsEventListener_FeatureFlagsInspector_AppScope_BindingModule_a39d2321
import com.squareup.featureflags.anvil.BugsnagPrioritizedFlagsSet
import com.squareup.featureflags.attributes.AllAdditionalDeviceAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_d139106a
import com.squareup.featureflags.attributes.CoreDeviceFeatureFlagsAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_a05e3dbb
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0
import com.squareup.featureflags.bootstrap.FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51
import com.squareup.featureflags.database.RealFeatureFlagsPersistenceCleanupTasks_FeatureFlagsPersistenceCleanupTasks_AppScope_BindingModule_7dbac130
import com.squareup.featureflags.database.SqlFeatureFlagsPersistence_FeatureFlagsPersistence_AppScope_BindingModule_2a524085
import com.squareup.featureflags.network.RealLatestFeatureFlagsLoader_LatestFeatureFlagsLoader_AppScope_BindingModule_6f65e856
import com.squareup.featureflags.network.RealLatestFlagsLoadScheduler_LatestFlagsLoadScheduler_AppScope_BindingModule_2ba104e8
import com.squareup.featureflags.prebootstrapflags.SharedPrefsBackedPreBootstrapFlagValueProvider_PreBootstrapFlagValueProvider_AppScope_BindingModule_af1e4f8e
import com.squareup.features.buyer.impl.PosSharedBuyerFeatures_SharedBuyerFeatures_AppScope_BindingModule_112faa4a
import com.squareup.firebase.versions.NoOpPlayServicesVersions_PlayServicesVersions_AppScope_BindingModule_51d33de4
import com.squareup.fullscreen.NoopFullScreenManager_FullScreenManager_AppScope_BindingModule_0e389a51
import com.squareup.fullscreen.workers.NoHideStatusBarWorker_HideStatusBarWorker_AppScope_BindingModule_4a401771
import com.squareup.gson.GsonModule
import com.squareup.identifiers.readersdk2.MobilePaymentsSdkAppIdentifiers_AppIdentifiers_AppScope_BindingModule_ead28e8a
import com.squareup.intents.IntentsModule
import com.squareup.jvm.util.DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5
import com.squareup.log.FixedFeatureFlagsForLogs_FeatureFlagsForLogs_AppScope_BindingModule_f67c7ede
import com.squareup.logdriver.featureflags.RealLogdriverFeatureFlagsProvider_LogdriverFeatureFlagsProvider_AppScope_BindingModule_da903f69
import com.squareup.logdriver.filtering.RealCdpLogFilterPolicy_CdpLogFilterPolicy_AppScope_BindingModule_0e5ab8a6
import com.squareup.logdriver.filtering.RealEs1LogFilterPolicy_Es1LogFilterPolicy_AppScope_BindingModule_92533cbe
import com.squareup.logdriver.filtering.RealEs2LogFilterPolicy_Es2LogFilterPolicy_AppScope_BindingModule_05b96740
import com.squareup.logging.WarningRemoteLogger_RemoteLogger_AppScope_BindingModule_661565d1
import com.squareup.logging.WarningRemoteLogger_WarningForwarder_AppScope_BindingModule_2ca0024d
import com.squareup.logobserver.LogRelayModule
import com.squareup.logobserver.RealCdpLogObserver_CdpLogObserver_AppScope_BindingModule_5693f719
import com.squareup.logobserver.RealEs1LogObserver_Es1LogObserver_AppScope_BindingModule_df6c2594
import com.squareup.logobserver.RealEs2LogObserver_Es2LogObserver_AppScope_BindingModule_aac0e3dd
import com.squareup.metron.logger.Factory_MetronLoggerFactory_AppScope_BindingModule_0a93db46
import com.squareup.metron.logger.NoopLogger_MetronLogger_AppScope_BindingModule_1f62be1a
import com.squareup.money.MoneyFormatterModule
import com.squareup.ms.ReleaseMinesweeperModule
import com.squareup.ms.SharedMinesweeperModule
import com.squareup.nfcutils.NfcUtilsModule
import com.squareup.pcicompliance.NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c
import com.squareup.perf.PerfModule
import com.squareup.posencryption.AesGcmKeyStoreEncryptorModule
import com.squareup.posencryption.HieroglyphKeyEncryptorModule
import com.squareup.posencryption.HieroglyphKeyProviderModule
import com.squareup.posencryption.RealHieroglyphKeyProviderRequirementChecker_HieroglyphKeyProviderRequirementChecker_AppScope_BindingModule_ade736c6
import com.squareup.posencryption.RealHieroglyphKeyWorkflow_HieroglyphKeyWorkflow_AppScope_BindingModule_772112fe
import com.squareup.qrcodegenerator.MemoryQrCodeCache_QrCodeCache_AppScope_BindingModule_f31ca0de
import com.squareup.qrcodegenerator.RealQrCodeGenerator_QrCodeGenerator_AppScope_BindingModule_55952fdd
import com.squareup.rotation.NonSquareDeviceUserRotationSettings_UserRotationSettings_AppScope_BindingModule_76e57a16
import com.squareup.sdk.mobilepayments.account.status.RealAccountStatusInfoService_AccountStatusInfoService_AppScope_BindingModule_9814edc8
import com.squareup.sdk.mobilepayments.authorization.FeaturesCrashLogger_Client_AppScope_MultiBindingModule_9a4b5406
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder_MobilePaymentsSdkLoggedInStatusProvider_AppScope_BindingModule_bd80485e
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkGiftCardSettingsProvider_GiftCardSettings_AppScope_BindingModule_44c5e9a8
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkRootLoginStatusProvider_RootLoginStatusProvider_AppScope_BindingModule_0ade14b2
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkSessionExpiredHandler_SessionExpiredHandler_AppScope_BindingModule_02566589
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager_AuthorizationManager_AppScope_BindingModule_f81952e0
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_1726919b
import com.squareup.sdk.mobilepayments.authorization.RealClockSkewDetector_ClockSkewDetector_AppScope_BindingModule_e2175562
import com.squareup.sdk.mobilepayments.authorization.RealMobilePaymentsSdkAuthenticator_MobilePaymentsSdkAuthenticator_AppScope_BindingModule_27910217
import com.squareup.sdk.mobilepayments.cardreader.RealReaderManager_ReaderManager_AppScope_BindingModule_be22aa6f
import com.squareup.sdk.mobilepayments.marketui.RealSdkViewEnvironmentBuilder_SdkViewEnvironmentBuilder_AppScope_BindingModule_bb65345e
import com.squareup.sdk.mobilepayments.payment.manager.RealOfflinePaymentQueue_OfflinePaymentQueue_AppScope_BindingModule_7ea889f5
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentManager_PaymentManager_AppScope_BindingModule_5b0a2c9c
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f
import com.squareup.sdk.mobilepayments.payment.offline.OfflinePaymentsSqliteDriver_SqlDriver_AppScope_BindingModule_9380a588
import com.squareup.sdk.mobilepayments.payment.offline.RealNetworkAndSystemHealthMonitor_NetworkAndSystemHealthMonitor_AppScope_BindingModule_951e2ebe
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflinePaymentsDatabase_OfflinePaymentsDatabase_AppScope_BindingModule_b713e59f
import com.squareup.sdk.mobilepayments.payment.offline.RealOfflineStorage_OfflineStorage_AppScope_BindingModule_f64dc9bd
import com.squareup.sdk.mobilepayments.payment.offline.RealUploadCoordinator_UploadCoordinator_AppScope_BindingModule_dab62e06
import com.squareup.sdk.mobilepayments.payment.ui.RealPaymentStatusViewRegistry_PaymentStatusViewRegistry_AppScope_BindingModule_7ff6f099
import com.squareup.sdk.mobilepayments.refund.engine.DefaultFeature_Feature_AppScope_BindingModule_7c3fe264
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundStatusViewRegistry_RefundStatusViewRegistry_AppScope_BindingModule_9c8f68c2
import com.squareup.sdk.mobilepayments.services.payment.ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932
import com.squareup.sdk.mobilepayments.services.payment.FeatureFlagPaymentHealthStatusService_PaymentHealthStatusService_AppScope_BindingModule_fa10d558
import com.squareup.sdk.mobilepayments.services.payment.RealBase64Encoder_Base64Encoder_AppScope_BindingModule_3905c8b1
import com.squareup.sdk.mobilepayments.settings.RealSettingsManager_Scoped_AppScope_MultiBindingModule_e8542556
import com.squareup.sdk.mobilepayments.settings.RealSettingsManager_SettingsManager_AppScope_BindingModule_8c284b0b
import com.squareup.sdk.mobilepayments.settings.RealSettingsViewRegistry_SettingsViewRegistry_AppScope_BindingModule_b8b32590
import com.squareup.sdk.mobilepayments.settings.RealSettingsWorkflowRunner_SettingsWorkflowRunner_AppScope_BindingModule_790df521
import com.squareup.sdk.mobilepayments.settings.RealSettingsWorkflow_SettingsWorkflow_AppScope_BindingModule_f45dbb51
import com.squareup.server.analytics.EventStreamModule
import com.squareup.server.analytics.EventStreamProdServiceModule
import com.squareup.services.payment.PaymentServiceModule
import com.squareup.services.refund.RefundServiceModule
import com.squareup.services.refund.SimpleRefundService_RefundService_AppScope_BindingModule_359cc22c
import com.squareup.thread.CoroutineContextModule
import com.squareup.thread.GlobalCoroutineScopeModule
import com.squareup.time.TimeReleaseModule
import com.squareup.tmn.NoopTmnTimings_TmnTimings_AppScope_BindingModule_ec253ece
import com.squareup.tmn.miryo.NoOpMiryoWorkerDelayer_MiryoWorkerDelayer_AppScope_BindingModule_042de430
import com.squareup.usb.RealUsbDiscoverer_UsbDiscoverer_AppScope_BindingModule_b1796ae8
import com.squareup.usb.RealUsbManager_UsbManager_AppScope_BindingModule_189663bd
import com.squareup.util.bitmap.RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a
import com.squareup.utilities.ui.RealDevice_Device_AppScope_BindingModule_cb09159c
import com.squareup.wavpool.swipe.RealVolumeControl_VolumeControl_AppScope_BindingModule_2672cdd8

import dagger.Module
import shadow.com.squareup.anvil.annotations.compat.MergeModules

/**
 * Because modules are merged by AppScope, a module contributed to that scope joins the graph even
 * though it is not listed below. Dagger collects included modules as a set of classes, so naming a
 * module twice, or both listing and contributing it, does not duplicate its bindings. A key bound
 * twice is different: Dagger rejects it unless each binding feeds a multibinding. An entry that
 * binds a type another entry already binds, with the same qualifier, therefore fails the build
 * rather than overriding the earlier binding. Removing an entry drops its bindings, and any class
 * still injecting them then fails at build time with a missing-binding error. The section headings
 * inside the list only group entries for readers.
 */
@MergeModules(scope = AppScope::class)
@Module(
    includes = [
        CardreaderMessengerModule::class,
        CardreadersModule::class,
        EcrAppModule::class,
        ExternalModule::class,
        ExternalReleaseModule::class,
        RealCardreadersAppModule::class,
        RealHardwareCardreadersModule::class,
        /* 4. Platform Services */
        AnalyticsModule::class,
        EventStreamModule::class,
        EventStreamProdServiceModule::class,
        AppScopeBackgroundWorkModule::class,
        CdpAnalyticsFactoryFeatureSyncScopedModule::class,
        CdpHelperModule::class,
        ReleaseCdpHelperModule::class,
        PaymentServiceModule::class,
        RefundServiceModule::class,
        ConnectivityReleaseModule::class,
        ConnectivityCheckReleaseModule::class,
        DrmIdModule::class,
        DrmIdStateModule::class,
        AesGcmKeyStoreEncryptorModule::class,
        HieroglyphKeyEncryptorModule::class,
        HieroglyphKeyProviderModule::class,
        GsonModule::class,
        IntentsModule::class,
        FeatureFlagsTimeModule::class,
        LogRelayModule::class,
        MoneyFormatterModule::class,
        PerfModule::class,
        SquareQrCodeServiceModule::class,
        CoroutineContextModule::class,
        GlobalCoroutineScopeModule::class,
        TimeReleaseModule::class,
        RealDeviceScopedModule::class,
        /* 5. Android Utils */
        AndroidUtilModule::class,
        ClockModule::class,
        PosBuildModule::class,
        ResModule::class,
        /* 6. SDK Custom */
        RealClockSkewDetectorScopedModule::class,
        RealOfflinePaymentQueueScopedModule::class,
        RealNetworkAndSystemHealthMonitorScopedModule::class,
        RealOfflineStorageScopedModule::class,
        RealUploadCoordinatorScopedModule::class,
        /* 7. Card Reader Service Modules */
        RelinkerLibraryLoaderModule::class,
        ReleaseMinesweeperModule::class,
        SharedMinesweeperModule::class,
        NfcUtilsModule::class,
        BluetoothModule::class,
        BluetoothUtilsModule::class,
        ReleaseBluetoothModule::class,
        NfcReaderModeEnablerScopedModule::class,
        TagCommunicationTeardownRunnerScopedModule::class,
        QueuebertServiceModule::class,
        CardreaderServicesModule::class,
        FelicaServiceReleaseModule::class,
        RealCardreaderServiceModule::class,
        UsbAttachedActivityEnablerScopedModule::class,
        /* 8. Log Driver */
        LogdriverDiskStorageSizeBytesFeatureFlagsModule::class,
        LogdriverDiskUsageReductionEnabledFeatureFlagsModule::class,
        LogdriverInMemoryStorageSizeBytesFeatureFlagsModule::class,
        LogdriverMaxEventSizeBytesFeatureFlagsModule::class,
        LogdriverShouldLogEs1ViewEventsFeatureFlagsModule::class,
        /* 9. BackgroundWorker Module */
        WorkerFactoryPopulatorScopedModule::class,
        /* 10. Feature Flags */
        // Db
        FeatureFlagsDbModule::class,
        // Non-scoped
        FeatureFlagsModule::class,
        FeatureFlagsSharedPrefsProvider::class,
        FeatureFlagsThreadModule::class,
        ReleaseFeatureFlagsClientModule::class,
        // Feature flag values
        BackgroundRefreshInitialDelaySecondsFeatureFlagsModule::class,
        BackgroundRefreshIntervalSecondsFeatureFlagsModule::class,
        BackgroundRefreshesEnabledFeatureFlagsModule::class,
        FeatureFlagsInitialRetryBackoffSecondsFeatureFlagsModule::class,
        FeatureFlagsMaxRetryBackoffSecondsFeatureFlagsModule::class,
        FeatureFlagsRefreshIntervalSecondsFeatureFlagsModule::class,
        FeatureFlagsStaleFlagNumDaysFeatureFlagsModule::class,
        RealFeatureFlagsClientScopedModule::class,
        BackgroundRefreshCancelerScopedModule::class,
        // Feature Flag Bootstrap
        FeatureFlagsEarlyBootstrapperScopedModule::class,
        SharedPrefsBackedPreBootstrapFlagValueProviderScopedModule::class,
        // CryptoAttestationCompatibilityCheck / KeyProvisionCompatibilityChecker
        FeatureFlagsServiceModule::class,
        KeystoreBlockedDeviceListFeatureFlagsModule::class,
        NfcBlockedDeviceListFeatureFlagsModule::class,
        UseCachedCompatibilityReportFeatureFlag_UseCachedCompatibilityReportFeatureFlagsModule::class,
        RealKeyProvisionCompatibilityCheckerScopedModule::class,
        // TimeCheckers/TimeInfoChangeMonitor
        TimeInfoChangedMonitorScopedModule::class,
        // Offline orders feature flag
        CanUseOfflineOrdersForNextGenFlagFeatureFlagsModule::class,
        /* 11. Access Tokens */
        LocationServiceModule::class,
        MobileAuthorizationCodeServiceModule::class,
        MobilePaymentsSdkAuthorizationServiceModule::class,
        MultipassAppServiceModule::class,
        /* 12. "Other" */
        PushPaymentServiceModule::class,
        BugsnagPrioritizedFlagsSet::class,
        /* 13. Bindings */
        MobilePaymentsSdkAppIdentifiers_AppIdentifiers_AppScope_BindingModule_ead28e8a::class,
        // Barcode Scanner Analytics
        RealBarcodeScannerAnalyticsLogger_BarcodeScannerAnalyticsLogger_AppScope_BindingModule_4ff508ff::class,
        // Card Reader Analytics
        RealCardreaderAnalyticsLogger_CardreaderAnalyticsLogger_AppScope_BindingModule_9076cbdc::class,
        // Cash Drawer Analytics Logger
        RealCashDrawerAnalyticsLogger_CashDrawerAnalyticsLogger_AppScope_BindingModule_529c0cf7::class,
        // Connectivity Analytics Logger
        RealConnectionAnalyticsLogger_ConnectionAnalyticsLogger_AppScope_BindingModule_9bb17b1c::class,
        // Duplicate Online Order Analytics Logger
        RealDuplicateOnlineOrderAnalyticsLogger_DuplicateOnlineOrderAnalyticsLogger_AppScope_BindingModule_cdb4f9f5::class,
        // Emoney Analytics Logger
        RealEmoneyAnalyticsLogger_EmoneyAnalyticsLogger_AppScope_BindingModule_6d3f144e::class,
        // PrintJobDebugLogger Analytics Logger
        RealPrintJobDebugLogger_PrintJobDebugLogger_AppScope_BindingModule_69293ae2::class,
        // PrinterAlert Analytics Logger
        RealPrinterAlertAnalyticsLogger_PrinterAlertAnalyticsLogger_AppScope_BindingModule_af0dcfa9::class,
        // Printer Analytics Logger
        RealPrinterAnalyticsLogger_PrinterAnalyticsLogger_AppScope_BindingModule_250f7713::class,
        // PrinterProfile Analytics Logger
        RealPrinterProfileAnalyticsLogger_PrinterProfileAnalyticsLogger_AppScope_BindingModule_af4ecf68::class,
        // PrinterProfileDebugLogger Analytics Logger
        RealPrinterProfileDebugLogger_PrinterProfileDebugLogger_AppScope_BindingModule_d173e59f::class,
        // PrinterStation Analytics Logger
        RealPrinterStationAnalyticsLogger_PrinterStationAnalyticsLogger_AppScope_BindingModule_c3780e33::class,
        // Scale Analytics Logger
        RealScaleAnalyticsLogger_ScaleAnalyticsLogger_AppScope_BindingModule_865fbfde::class,
        // Static IP Printer Analytics Logger
        RealStaticIpPrinterAnalyticsLogger_StaticIpPrinterAnalyticsLogger_AppScope_BindingModule_07fa789f::class,
        // Printer Troubleshooting Analytics Logger
        RealPrinterTroubleshootingAnalyticsLogger_PrinterTroubleshootingAnalyticsLogger_AppScope_BindingModule_8792690b::class,
        NoOpMiryoWorkerDelayer_MiryoWorkerDelayer_AppScope_BindingModule_042de430::class,
        NoopTmnTimings_TmnTimings_AppScope_BindingModule_ec253ece::class,
        NoOpAccessibilitySettings_AccessibilitySettings_AppScope_BindingModule_0882fbbe::class,
        PiiScrubbingAccessibilityDelegateProvider_AccessibilityDelegateProvider_AppScope_BindingModule_a92a6a0b::class,
        RealAccessibilityScrubberSetup_AccessibilityScrubberSetup_AppScope_BindingModule_9ab2b64e::class,
        RealAndroidConfigurationChangeMonitor_AndroidConfigurationChangeMonitor_AppScope_BindingModule_5640e9c8::class,
        RealToastFactory_ToastFactory_AppScope_BindingModule_8389ce77::class,
        RealPosBrandAudioVolumeAdjustment_BrandAudioVolumeAdjustment_AppScope_BindingModule_a7c58830::class,
        PosSharedBuyerFeatures_SharedBuyerFeatures_AppScope_BindingModule_112faa4a::class,
        AlwaysGrantedConsentStatus_StatefulConsentStatus_AppScope_BindingModule_997bbd76::class,
        AlwaysInitializedConsentInitializationStatus_ConsentInitializationStatus_AppScope_BindingModule_25739ad3::class,
        /* Fixed Flags for Logs */
        FixedFeatureFlagsForLogs_FeatureFlagsForLogs_AppScope_BindingModule_f67c7ede::class,
        RealDeviceProfileIdProvider_DeviceProfileIdProvider_AppScope_BindingModule_90112775::class,
        RealCrmPiiAccessibilitySettings_CrmPiiAccessibilitySettings_AppScope_BindingModule_83cf1c1d::class,
        /* Noop items */
        NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425::class,
        NoopEnabledFeatureFlagObserver_FeatureFlagObserver_AppScope_BindingModule_c04b2ea1::class,
        NoOpPlayServicesVersions_PlayServicesVersions_AppScope_BindingModule_51d33de4::class,
        NoopFullScreenManager_FullScreenManager_AppScope_BindingModule_0e389a51::class,
        NoHideStatusBarWorker_HideStatusBarWorker_AppScope_BindingModule_4a401771::class,
        /* Feature Flag Analytics (ES2) */
        Es2FeatureFlagsAnalytics_FeatureFlagsAnalytics_AppScope_BindingModule_8efb562b::class,
        /* Log Observers */
        RealCdpLogObserver_CdpLogObserver_AppScope_BindingModule_5693f719::class,
        RealEs1LogObserver_Es1LogObserver_AppScope_BindingModule_df6c2594::class,
        RealEs2LogObserver_Es2LogObserver_AppScope_BindingModule_aac0e3dd::class,
        /* Metron_logger */
        Factory_MetronLoggerFactory_AppScope_BindingModule_0a93db46::class,
        NoopLogger_MetronLogger_AppScope_BindingModule_1f62be1a::class,
        /* QR Code Generators */
        MemoryQrCodeCache_QrCodeCache_AppScope_BindingModule_f31ca0de::class,
        RealQrCodeGenerator_QrCodeGenerator_AppScope_BindingModule_55952fdd::class,
        /* Remote Logger */
        WarningRemoteLogger_RemoteLogger_AppScope_BindingModule_661565d1::class,
        WarningRemoteLogger_WarningForwarder_AppScope_BindingModule_2ca0024d::class,
        /* RealXXX */
        NonSquareDeviceUserRotationSettings_UserRotationSettings_AppScope_BindingModule_76e57a16::class,
        RealDevice_Device_AppScope_BindingModule_cb09159c::class,
        DefaultUnique_Unique_AppScope_BindingModule_4f5b3ea5::class,
        FeaturesCrashLogger_Client_AppScope_MultiBindingModule_9a4b5406::class,
        /* RealMobilePaymentsSdkXXX */
        MobilePaymentsSdkAuthenticationHolder_MobilePaymentsSdkLoggedInStatusProvider_AppScope_BindingModule_bd80485e::class,
        MobilePaymentsSdkGiftCardSettingsProvider_GiftCardSettings_AppScope_BindingModule_44c5e9a8::class,
        MobilePaymentsSdkRootLoginStatusProvider_RootLoginStatusProvider_AppScope_BindingModule_0ade14b2::class,
        MobilePaymentsSdkSessionExpiredHandler_SessionExpiredHandler_AppScope_BindingModule_02566589::class,
        RealAuthorizationManager_AuthorizationManager_AppScope_BindingModule_f81952e0::class,
        RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_1726919b::class,
        RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f::class,
        RealSettingsManager_Scoped_AppScope_MultiBindingModule_e8542556::class,
        RealClockSkewDetector_ClockSkewDetector_AppScope_BindingModule_e2175562::class,
        RealMobilePaymentsSdkAuthenticator_MobilePaymentsSdkAuthenticator_AppScope_BindingModule_27910217::class,
        RealReaderManager_ReaderManager_AppScope_BindingModule_be22aa6f::class,
        RealSdkViewEnvironmentBuilder_SdkViewEnvironmentBuilder_AppScope_BindingModule_bb65345e::class,
        RealOfflinePaymentQueue_OfflinePaymentQueue_AppScope_BindingModule_7ea889f5::class,
        RealPaymentManager_PaymentManager_AppScope_BindingModule_5b0a2c9c::class,
        OfflinePaymentsSqliteDriver_SqlDriver_AppScope_BindingModule_9380a588::class,
        RealNetworkAndSystemHealthMonitor_NetworkAndSystemHealthMonitor_AppScope_BindingModule_951e2ebe::class,
        RealOfflinePaymentsDatabase_OfflinePaymentsDatabase_AppScope_BindingModule_b713e59f::class,
        RealOfflineStorage_OfflineStorage_AppScope_BindingModule_f64dc9bd::class,
        RealUploadCoordinator_UploadCoordinator_AppScope_BindingModule_dab62e06::class,
        RealPaymentStatusViewRegistry_PaymentStatusViewRegistry_AppScope_BindingModule_7ff6f099::class,
        DefaultFeature_Feature_AppScope_BindingModule_7c3fe264::class,
        RealRefundStatusViewRegistry_RefundStatusViewRegistry_AppScope_BindingModule_9c8f68c2::class,
        RealAccountStatusInfoService_AccountStatusInfoService_AppScope_BindingModule_9814edc8::class,
        ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932::class,
        FeatureFlagPaymentHealthStatusService_PaymentHealthStatusService_AppScope_BindingModule_fa10d558::class,
        RealSettingsManager_SettingsManager_AppScope_BindingModule_8c284b0b::class,
        RealSettingsViewRegistry_SettingsViewRegistry_AppScope_BindingModule_b8b32590::class,
        RealSettingsWorkflowRunner_SettingsWorkflowRunner_AppScope_BindingModule_790df521::class,
        RealSettingsWorkflow_SettingsWorkflow_AppScope_BindingModule_f45dbb51::class,
        /* EcrCustomTmsCache */
        NoOpEcrCustomTmsCache_EcrCustomTmsCache_AppScope_BindingModule_d6844c54::class,
        /* Other */
        NoOpPciComplianceChecker_PciComplianceChecker_AppScope_BindingModule_8952f12c::class,
        /* FirmwareUpdates */
        NoopLocalFirmwareUpdateBuilder_LocalFirmwareUpdateBuilder_AppScope_BindingModule_e29465d3::class,
        RealEcrAvailable_EcrAvailable_AppScope_BindingModule_1bdf7231::class,
        RealEcrInitializationStateStream_EcrInitializationStateStream_AppScope_BindingModule_f60d0d72::class,
        RealFirmwareUpdateProgressTracker_FirmwareUpdateProgressTracker_AppScope_BindingModule_f2f90262::class,
        RealFirmwareUpdateWorkflowFactory_FirmwareUpdateWorkflowFactory_AppScope_BindingModule_129ca79e::class,
        RealTcpConnectorFactory_TcpConnectorFactory_AppScope_BindingModule_81691cea::class,
        NoopInternalBackendFactory_InternalBackendFactory_AppScope_BindingModule_1846c28e::class,
        NoopInternalConnectorFactory_InternalConnectorFactory_AppScope_BindingModule_737feb65::class,
        NoopRemoteBackendFactory_RemoteBackendFactory_AppScope_BindingModule_740b62d3::class,
        /* ReaderMessageLogger */
        RealReaderMessageLogger_ReaderMessageLogger_AppScope_BindingModule_4c8bebbf::class,
        /* Usb */
        RealVolumeControl_VolumeControl_AppScope_BindingModule_2672cdd8::class,
        RealUsbHidStateMachineFactory_Factory_AppScope_BindingModule_e7adada6::class,
        RealUsbDiscoverer_UsbDiscoverer_AppScope_BindingModule_b1796ae8::class,
        RealUsbManager_UsbManager_AppScope_BindingModule_189663bd::class,
        /* Analytics */
        EventStreamAnalytics_AnalyticsCommonProperties_AppScope_BindingModule_25588019::class,
        EventStreamAnalytics_Analytics_AppScope_BindingModule_c6c2a0d4::class,
        /* HieroglyphKeyProviderRequirementChecker */
        RealHieroglyphKeyProviderRequirementChecker_HieroglyphKeyProviderRequirementChecker_AppScope_BindingModule_ade736c6::class,
        RealHieroglyphKeyWorkflow_HieroglyphKeyWorkflow_AppScope_BindingModule_772112fe::class,
        /* Encoder */
        RealBase64Encoder_Base64Encoder_AppScope_BindingModule_3905c8b1::class,
        /* SqliteDriver */
        RealSqliteFileDriver_LogDriverSqlDriver_AppScope_BindingModule_34866ba0::class,
        RealSqliteInMemoryDriver_LogDriverSqlDriver_AppScope_BindingModule_49a37601::class,
        /* LogFilterPolicy */
        RealLogdriverFeatureFlagsProvider_LogdriverFeatureFlagsProvider_AppScope_BindingModule_da903f69::class,
        RealCdpLogFilterPolicy_CdpLogFilterPolicy_AppScope_BindingModule_0e5ab8a6::class,
        RealEs1LogFilterPolicy_Es1LogFilterPolicy_AppScope_BindingModule_92533cbe::class,
        RealEs2LogFilterPolicy_Es2LogFilterPolicy_AppScope_BindingModule_05b96740::class,
        /* Workers */
        RealBackgroundWorkManager_BackgroundWorkManager_AppScope_BindingModule_46da10b2::class,
        RealBackgroundWorkRequestScheduler_BackgroundWorkRequestScheduler_AppScope_BindingModule_281f7aab::class,
        RealWorkManagerProvider_WorkManagerProvider_AppScope_BindingModule_fa99f8a5::class,
        /* Brand Audio */
        RealBrandAudioPlayer_BrandAudioPlayer_AppScope_BindingModule_b4e922b3::class,
        RealBrandAudioVolume_BrandAudioVolume_AppScope_BindingModule_780204b6::class,
        RealSinglePlayBrandAudioPlayer_SinglePlayBrandAudioPlayer_AppScope_BindingModule_872c9d67::class,
        /* FeatureFlags */
        RealFeatureFlagDatabaseCloser_FeatureFlagDatabaseCloser_AppScope_BindingModule_00697506::class,
        RealFeatureFlagsLoginFlowIntegration_FeatureFlagsLoginFlowIntegration_AppScope_BindingModule_e15753c1::class,
        RealFeatureFlagsOrchestrator_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_f7a819ea::class,
        FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51::class,
        RealFeatureFlagsOrchestrator_FeatureFlagsOrchestrator_AppScope_BindingModule_ad2c20e4::class,
        RealDatabaseAnalytics_DatabaseAnalytics_AppScope_BindingModule_fd90990c::class,
        RealFeatureFlagsEventListener_FeatureFlagsEventListener_AppScope_BindingModule_336e51cf::class,
        RealFeatureFlagsEventListener_FeatureFlagsInspector_AppScope_BindingModule_a39d2321::class,
        AllAdditionalDeviceAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_d139106a::class,
        CoreDeviceFeatureFlagsAttributes_AdditionalDeviceAttributes_AppScope_BindingModule_a05e3dbb::class,
        FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0::class,
        RealFeatureFlagsPersistenceCleanupTasks_FeatureFlagsPersistenceCleanupTasks_AppScope_BindingModule_7dbac130::class,
        SqlFeatureFlagsPersistence_FeatureFlagsPersistence_AppScope_BindingModule_2a524085::class,
        RealLatestFeatureFlagsLoader_LatestFeatureFlagsLoader_AppScope_BindingModule_6f65e856::class,
        RealLatestFlagsLoadScheduler_LatestFlagsLoadScheduler_AppScope_BindingModule_2ba104e8::class,
        SharedPrefsBackedPreBootstrapFlagValueProvider_PreBootstrapFlagValueProvider_AppScope_BindingModule_af1e4f8e::class,
        /* Refunds */
        SimpleRefundService_RefundService_AppScope_BindingModule_359cc22c::class,
        /* KeyProvisionCompatibilityChecker */
        RealKeyProvisionCompatibilityChecker_KeyProvisionCompatibilityChecker_AppScope_BindingModule_70141ea8::class,
        /* AndroidVersionProvider */
        RealAndroidVersionProvider_AndroidVersionProvider_AppScope_BindingModule_3bdf5819::class,
        /* Clipboard */
        RealClipboard_Clipboard_AppScope_BindingModule_2fe067f1::class,
        /* ResFactory */
        RealResFactory_ResFactory_AppScope_BindingModule_5b68a0b0::class,
        /* StrictModeRelaxer */
        ReleaseStrictModeRelaxer_StrictModeRelaxer_AppScope_BindingModule_344f5e66::class,
        /* BitmapConverter */
        RealBitmapConverter_BitmapConverter_AppScope_BindingModule_1902bb3a::class,
    ]
)
/**
 * The class is abstract and empty because it only carries the annotations above, and nothing ever
 * instantiates it. A component or another module takes in all of these bindings by including or
 * merging this class, not by calling anything on it. To add or remove a binding for AppScope,
 * change the includes list or contribute a module to AppScope; this body stays unchanged.
 */
abstract class MobilePaymentsSdkAnvilAppModule
