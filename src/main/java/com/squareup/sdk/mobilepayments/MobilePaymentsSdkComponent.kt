/*
 * Declares the app-scoped Dagger graph for the SDK. It merges the Anvil app module, the core
 * module and the environment module. A caller supplies four runtime instances through the nested
 * Factory, and everything else is built from those modules. The component is itself a
 * ManagerFactory, and it also exposes the environment, coroutine glue, analytics and a logged-in
 * subcomponent to code that holds it.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import com.squareup.ReaderSdkApplicationId
import com.squareup.crash.CrashReporter
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.log.BugsnagCrashReporter
import com.squareup.mortar.AppServiceProvider
import com.squareup.mortar.MortarCoroutineGlue
import com.squareup.pinpad.dialog.StarGroupMessageView
import com.squareup.sdk.mobilepayments.anvil.MobilePaymentsSdkAnvilAppComponent
import com.squareup.sdk.mobilepayments.anvil.MobilePaymentsSdkAnvilAppModule
import com.squareup.sdk.mobilepayments.environment.Environment
import com.squareup.sdk.mobilepayments.internal.ManagerFactory
import com.squareup.sdk.mobilepayments.shared.analytics.MobilePaymentsSdkAnalytics
import dagger.BindsInstance
import dagger.Component

@Component(
    modules = [
      MobilePaymentsSdkAnvilAppModule::class,
      MobilePaymentsSdkCoreModule::class,
      MobilePaymentsSdkEnvironmentModule::class,
    ],
)
/**
 * Bindings scoped to AppScope are created once per component instance, so every factory call gives
 * a fresh set.
 */
@SingleIn(AppScope::class)
interface MobilePaymentsSdkComponent :
  ManagerFactory,
  MobilePaymentsSdkAnvilAppComponent,
  BugsnagCrashReporter.Component,
  StarGroupMessageView.Component {

  /**
   * Fills the injectable members of an existing BootstrapHelper from this graph rather than
   * constructing one.
   */
  fun inject(bootstrapHelper: BootstrapHelper)

  fun environment(): Environment

  fun mortarCoroutineGlue(): MortarCoroutineGlue

  fun loggedInComponent(): MobilePaymentsSdkLoggedInComponent

  fun analytics(): MobilePaymentsSdkAnalytics

  @Component.Factory
  interface Factory {
    /**
     * Each argument becomes a binding. The String id carries the ReaderSdkApplicationId qualifier,
     * so injection sites must use that qualifier to receive it.
     */
    fun create(
      @BindsInstance application: Application,
      @ReaderSdkApplicationId @BindsInstance applicationId: String,
      @BindsInstance crashReporter: CrashReporter,
      @BindsInstance appServiceProvider: AppServiceProvider,
    ): MobilePaymentsSdkComponent
  }
}
