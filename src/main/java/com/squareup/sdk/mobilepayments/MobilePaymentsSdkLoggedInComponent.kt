/*
 * Dagger subcomponent for the logged-in scope. It joins the e-money, Anvil-generated and logged-in
 * modules and exposes the Scoped set that mortar ties to that scope.
 */
package com.squareup.sdk.mobilepayments

import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.emoney.miryo.EmoneyMiryoModule
import com.squareup.sdk.mobilepayments.anvil.MobilePaymentsSdkAnvilLoggedInComponent
import com.squareup.sdk.mobilepayments.anvil.MobilePaymentsSdkAnvilLoggedInModule

import dagger.Subcomponent

import mortar.Scoped

@SingleIn(LoggedInScope::class)
@Subcomponent(
  modules = [
    EmoneyMiryoModule::class,
    MobilePaymentsSdkAnvilLoggedInModule::class,
    MobilePaymentsSdkLoggedInModule::class,
  ],
)
interface MobilePaymentsSdkLoggedInComponent : MobilePaymentsSdkAnvilLoggedInComponent,
    MobilePaymentsSdkEnvironmentLoggedInComponent {

  fun loggedInScoped(): Set<@JvmSuppressWildcards Scoped>
}
