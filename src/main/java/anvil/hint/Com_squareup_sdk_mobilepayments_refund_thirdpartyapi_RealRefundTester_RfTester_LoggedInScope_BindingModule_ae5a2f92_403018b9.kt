/*
 * Exposes the imported class and LoggedInScope as a pair of public KClass values sharing one long
 * name prefix.
 */
package anvil.hint

import com.squareup.dagger.LoggedInScope
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RealRefundTester_RfTester_LoggedInScope_BindingModule_ae5a2f92
import kotlin.reflect.KClass

/**
 * Reference half, pointing at the imported class.
 */
public val com_squareup_sdk_mobilepayments_refund_thirdpartyapi_RealRefundTester_RfTester_LoggedInScope_BindingModule_ae5a2f92_reference: KClass<RealRefundTester_RfTester_LoggedInScope_BindingModule_ae5a2f92> = RealRefundTester_RfTester_LoggedInScope_BindingModule_ae5a2f92::class

/**
 * Scope half, pointing at LoggedInScope.
 */
public val com_squareup_sdk_mobilepayments_refund_thirdpartyapi_RealRefundTester_RfTester_LoggedInScope_BindingModule_ae5a2f92_scope0: KClass<LoggedInScope> = LoggedInScope::class
