/*
 * Declares which scope, LoggedInScope, the imported class belongs with, by exposing both as public
 * class references whose property names share everything before the last suffix.
 */
package anvil.hint

import com.squareup.dagger.LoggedInScope
import com.squareup.sdk.mobilepayments.refund.engine.RealEbtDestinationWorkflow_EbtDestinationWorkflow_LoggedInScope_BindingModule_f7ba699d
import kotlin.reflect.KClass

/**
 * Reference to that class.
 */
public val com_squareup_sdk_mobilepayments_refund_engine_RealEbtDestinationWorkflow_EbtDestinationWorkflow_LoggedInScope_BindingModule_f7ba699d_reference: KClass<RealEbtDestinationWorkflow_EbtDestinationWorkflow_LoggedInScope_BindingModule_f7ba699d> = RealEbtDestinationWorkflow_EbtDestinationWorkflow_LoggedInScope_BindingModule_f7ba699d::class

/**
 * The matching scope entry, numbered 0.
 */
public val com_squareup_sdk_mobilepayments_refund_engine_RealEbtDestinationWorkflow_EbtDestinationWorkflow_LoggedInScope_BindingModule_f7ba699d_scope0: KClass<LoggedInScope> = LoggedInScope::class
