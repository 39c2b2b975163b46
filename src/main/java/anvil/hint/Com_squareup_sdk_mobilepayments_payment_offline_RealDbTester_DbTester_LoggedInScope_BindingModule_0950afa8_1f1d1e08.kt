/*
 * Pairs the imported class with LoggedInScope in two public top-level properties named alike
 * except for their closing suffix.
 */
package anvil.hint

import com.squareup.dagger.LoggedInScope
import com.squareup.sdk.mobilepayments.payment.offline.RealDbTester_DbTester_LoggedInScope_BindingModule_0950afa8
import kotlin.reflect.KClass

/**
 * The class being paired, as a KClass.
 */
public val com_squareup_sdk_mobilepayments_payment_offline_RealDbTester_DbTester_LoggedInScope_BindingModule_0950afa8_reference: KClass<RealDbTester_DbTester_LoggedInScope_BindingModule_0950afa8> = RealDbTester_DbTester_LoggedInScope_BindingModule_0950afa8::class

/**
 * Its scope: LoggedInScope, not AppScope.
 */
public val com_squareup_sdk_mobilepayments_payment_offline_RealDbTester_DbTester_LoggedInScope_BindingModule_0950afa8_scope0: KClass<LoggedInScope> = LoggedInScope::class
