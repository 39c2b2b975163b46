/*
 * Every binding here is a companion-object @Provides method; the @SingleIn(AppScope) ones are
 * built once per app scope, the rest on each injection. The Environment steers the reader stack.
 * When environment.provideCardreaders() is non-null, the @BasedOnEnvironment Cardreaders and
 * InteractionWorkflow and the unqualified CardreaderPayments are rebuilt around the environment's
 * readers. When it is null, each falls back to the real instance injected into it. Seller ids are
 * read from MobilePaymentsSdkAuthenticationHolder, and one app-scoped ForegroundActivityListener
 * serves as both the activity provider and a Scoped in the app scope's set.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import com.squareup.badbus.BadEventSink
import com.squareup.backgroundworker.RealDelegatingBackgroundWorkerFactory
import com.squareup.buyer.language.BuyerLocaleOverride
import com.squareup.cardreader.MagSwipeFailureFilter
import com.squareup.cardreader.felica.FelicaLongTimeoutService
import com.squareup.cardreader.felica.FelicaMediumTimeoutService
import com.squareup.cardreader.felica.FelicaShortTimeoutService
import com.squareup.cardreaders.Cardreaders
import com.squareup.cardreaders.RealCardreaders
import com.squareup.cardreaders.StateLoggerFactory
import com.squareup.cdx.analytics.CardreaderAnalyticsLogger
import com.squareup.cdx.analytics.EmoneyAnalyticsLogger
import com.squareup.cdx.interactions.InteractionWorkflow
import com.squareup.cdx.payment.CardreaderEmvPaymentWorkflowFactory
import com.squareup.cdx.payment.CardreaderPayments
import com.squareup.cdx.payment.RealCardreaderPayments
import com.squareup.cdx.payment.V2InPaymentState
import com.squareup.cdx.record.CardreaderRecordWorkflowFactory
import com.squareup.cdx.tmn.CardreaderTmnPaymentWorkflowFactory
import com.squareup.cdx.tmn.TmnAudioPlayer
import com.squareup.cdx.tmn.TmnTransactionIdGenerator
import com.squareup.dagger.AppScope
import com.squareup.dagger.ForScope
import com.squareup.dagger.SingleIn
import com.squareup.development.drawer.DialogContentViewInitializer
import com.squareup.money.MoneyFormatter
import com.squareup.receiving.FailureMessageFactory
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder
import com.squareup.sdk.mobilepayments.environment.Environment
import com.squareup.sdk.mobilepayments.services.auth.MobileAuthorizationCodeService
import com.squareup.sdk.mobilepayments.services.auth.MobilePaymentsSdkAuthorizationService
import com.squareup.sdk.mobilepayments.shared.BasedOnEnvironment
import com.squareup.sdk.mobilepayments.shared.DateTimeFormat
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import com.squareup.sdk.mobilepayments.shared.android.MainThreadMessagePoster
import com.squareup.sdk.mobilepayments.shared.android.MessagePoster
import com.squareup.sdk.mobilepayments.shared.android.UiThreadHandler
import com.squareup.settings.server.Features
import com.squareup.thread.Computation
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.tmn.TmnTimings
import com.squareup.tmn.miryo.MiryoWorkerDelayer
import com.squareup.user.MaybeMerchantToken
import com.squareup.user.MaybeUnitToken
import com.squareup.util.ForegroundActivityProvider
import com.squareup.util.ProductVersionCode
import com.squareup.util.Res
import com.squareup.wavpool.swipe.SwipeBus
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import io.reactivex.Scheduler
import java.util.Locale
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import logcat.logcat
import mortar.Scoped

/**
 * The SDK's own app-scoped bindings: its version, the card readers and their payments (the
 * environment's own where it gives them), the seller's ids from the authentication holder, and the
 * Android pieces (UI thread, foreground activity, dialogs) the shared libraries take.
 */
@Module
abstract class MobilePaymentsSdkCoreModule {
  /**
   * A companion object lets Dagger call these methods statically even though the module class is
   * abstract.
   */
  companion object {
    /** The SDK's version, as the settings' About tab, the user agent and the event stream give it. */
    const val SDK_VERSION_NAME = "1.0"

    const val SDK_VERSION_CODE = 1

    /**
     * This is an unqualified String binding: any unqualified String injected from this graph is
     * the version name, and a second unqualified String binding would be a duplicate-binding
     * error.
     */
    @Provides fun provideProductVersionName(): String = SDK_VERSION_NAME

    /**
     * The qualifier keeps this Int apart from any other Int binding.
     */
    @Provides @ProductVersionCode fun provideProductVersionCode(): Int = SDK_VERSION_CODE

    /** The SDK is the reader SDK of its host app: the reader features run as in such an app. */
    @Provides fun isReaderSdkApp(): Boolean = true

    /**
     * One DateTimeFormat per app scope, shared by every injectee.
     */
    @Provides @SingleIn(AppScope::class) fun provideDateTimeFormat(): DateTimeFormat = DateTimeFormat()

    /** The SDK's callbacks run on the UI thread. */
    @Provides @SingleIn(AppScope::class) @UiThreadHandler
    fun uiThreadHandler(): MessagePoster = MainThreadMessagePoster()

    /** App-wide events (USB readers attached or detached): nothing in the SDK subscribes, they are logged. */
    @Provides fun provideBadEventSink(): BadEventSink = BadEventSink { event -> logcat { "Event: $event" } }

    /**
     * Unscoped, so it is read on each injection; the ?. operator yields null when accountInfo()
     * returns null instead of throwing.
     */
    @Provides @MaybeMerchantToken fun provideMaybeMerchantToken(authHolder: MobilePaymentsSdkAuthenticationHolder): String? =
      authHolder.accountInfo()?.merchantId

    /**
     * Returns merchantLocationId() unchanged, null included; like the merchant token, it is read
     * again on each injection.
     */
    @Provides @MaybeUnitToken fun provideMaybeLocationId(authHolder: MobilePaymentsSdkAuthenticationHolder): String? =
      authHolder.merchantLocationId()

    /** The environment's own services where it gives them, else the server's. */
    @Provides @SingleIn(AppScope::class) @BasedOnEnvironment
    fun provideMobileAuthorizationCodeService(
      service: MobileAuthorizationCodeService,
      environment: Environment,
    ): MobileAuthorizationCodeService = environment.provideMobileAuthorizationCodeService() ?: service

    /**
     * The same rule applies to the authorization service: a null from the environment selects the
     * injected service, and the result is then kept for the app scope.
     */
    @Provides @SingleIn(AppScope::class) @BasedOnEnvironment
    fun provideReaderSdkAuthService(
      service: MobilePaymentsSdkAuthorizationService,
      environment: Environment,
    ): MobilePaymentsSdkAuthorizationService = environment.provideReaderSdkAuthService() ?: service

    @Provides @SingleIn(AppScope::class) @BasedOnEnvironment
    fun provideCardReaders(realCardreaders: RealCardreaders, environment: Environment): Cardreaders =
      environment.provideCardreaders() ?: realCardreaders

    /**
     * This named binding always wraps the unqualified Cardreaders and the injected SwipeBus;
     * provideCardreaderPayments falls back to it, and app scoping makes it a single instance.
     */
    @Provides @SingleIn(AppScope::class) @Named("RealCardreaderPayments")
    fun provideRealCardreaderPayments(
      cardreaders: Cardreaders,
      interactionWorkflow: InteractionWorkflow,
      magSwipeFailureFilter: MagSwipeFailureFilter,
      @Main mainContext: CoroutineContext,
      @Computation computationScheduler: Scheduler,
      swipeBus: SwipeBus,
    ): CardreaderPayments = RealCardreaderPayments(
      cardreaders, interactionWorkflow, magSwipeFailureFilter, mainContext, computationScheduler, swipeBus
    )

    /**
     * The interactions run on the environment's readers where it gives its own, on the hardware
     * readers (the [interactionWorkflow] made for them) otherwise.
     */
    @Provides @SingleIn(AppScope::class) @BasedOnEnvironment
    fun providePaymentworkflow(
      interactionWorkflow: InteractionWorkflow,
      @BasedOnEnvironment cardreaders: Cardreaders,
      environment: Environment,
      stateLoggerFactory: StateLoggerFactory,
      v2InPaymentState: V2InPaymentState,
      tmnAudioPlayer: TmnAudioPlayer,
      felicaShortTimeoutService: FelicaShortTimeoutService,
      felicaMediumTimeoutService: FelicaMediumTimeoutService,
      felicaLongTimeoutService: FelicaLongTimeoutService,
      tmnTimings: TmnTimings,
      features: Features,
      miryoWorkerDelayer: MiryoWorkerDelayer,
      transactionIdGenerator: TmnTransactionIdGenerator,
      emoneyAnalyticsLogger: EmoneyAnalyticsLogger,
      cardreaderAnalyticsLogger: CardreaderAnalyticsLogger,
    ): InteractionWorkflow {
      // provideCardreaders() is asked here and again in provideCardReaders and
      // provideCardreaderPayments, so the environment must give the same null or non-null answer
      // each time, or the readers, workflow and payments would disagree. A null answer returns the
      // injected workflow and leaves the other arguments unused.
      if (environment.provideCardreaders() == null) return interactionWorkflow
      // With a non-null answer, the EMV, record and TMN sub-factories and the workflow itself all
      // share the environment-chosen cardreaders and the same stateLoggerFactory.
      return InteractionWorkflow(
        CardreaderEmvPaymentWorkflowFactory(cardreaders, stateLoggerFactory, cardreaderAnalyticsLogger),
        CardreaderRecordWorkflowFactory(cardreaders, stateLoggerFactory, cardreaderAnalyticsLogger),
        CardreaderTmnPaymentWorkflowFactory(
          cardreaders, stateLoggerFactory, tmnAudioPlayer, felicaShortTimeoutService, felicaMediumTimeoutService,
          felicaLongTimeoutService, tmnTimings, features, miryoWorkerDelayer, transactionIdGenerator,
          emoneyAnalyticsLogger
        ),
        cardreaders,
        v2InPaymentState,
        stateLoggerFactory,
      )
    }

    /** The payments on the environment's own readers where it gives them, else on the hardware readers. */
    @Provides @SingleIn(AppScope::class)
    fun provideCardreaderPayments(
      @Named("RealCardreaderPayments") realCardreaderPayments: CardreaderPayments,
      @BasedOnEnvironment cardreaders: Cardreaders,
      @BasedOnEnvironment interactionWorkflow: InteractionWorkflow,
      magSwipeFailureFilter: MagSwipeFailureFilter,
      @Main mainContext: CoroutineContext,
      @Computation computationScheduler: Scheduler,
      environment: Environment,
    ): CardreaderPayments {
      // A null answer reuses the named payments, so the other arguments here go unused.
      if (environment.provideCardreaders() == null) return realCardreaderPayments
      // With a non-null answer, new payments are built on the environment's readers and workflow.
      // The swipe bus is the environment's if it gives one, else a fresh SwipeBus() that is a
      // distinct object from any SwipeBus injected elsewhere.
      return RealCardreaderPayments(
        cardreaders, interactionWorkflow, magSwipeFailureFilter, mainContext, computationScheduler,
        environment.provideSwipeBus() ?: SwipeBus()
      )
    }

    @Provides fun provideAppDelegateLocator(): AppDelegate.AppDelegateLocator = AppDelegate.Locator

    /** A release build adds nothing to the dialogs' content. */
    @Provides fun provideReleaseDialogContentViewInitializer(): DialogContentViewInitializer =
      object : DialogContentViewInitializer {}

    /**
     * App scoping matters here: the instance queried as ForegroundActivityProvider must be the
     * same one the next binding adds as Scoped, or the queried listener would never be registered
     * for callbacks.
     */
    @Provides @SingleIn(AppScope::class)
    fun provideForegroundActivityListener(
      application: Application,
      @Main mainThreadEnforcer: ThreadEnforcer,
    ): ForegroundActivityProvider = ForegroundActivityListener(application)

    /** The listener follows the activities while the app scope lives. */
    @Provides @IntoSet @ForScope(AppScope::class)
    fun bindForegroundActivityListenerScoped(listener: ForegroundActivityProvider): Scoped =
      listener as Scoped

    /**
     * Built once per app scope with no arguments.
     */
    @Provides @SingleIn(AppScope::class)
    fun provideDelegatingBackgroundWorkerFactory(): RealDelegatingBackgroundWorkerFactory =
      RealDelegatingBackgroundWorkerFactory()

    /**
     * Unscoped: each injection gets a new FailureMessageFactory over the injected Res.
     */
    @Provides fun provideFailureMessageFactory(res: Res): FailureMessageFactory = FailureMessageFactory(res)

    /** The buyer reads the device's language: the SDK has no buyer language setting of its own. */
    @Provides @SingleIn(AppScope::class)
    fun provideBuyerLocalOverride(
      res: Res,
      application: Application,
      locale: Locale,
      moneyFormatter: MoneyFormatter,
    ): BuyerLocaleOverride = object : BuyerLocaleOverride {
      // Captured when this app-scoped object is built; Locale is immutable, so buyerLocale keeps
      // that value for the scope's life.
      override val buyerLocale: Locale = locale
      // buyerRes is the injected Res itself, with no buyer-specific resources layered on.
      override val buyerRes: Res = res
    }
  }
}
