/*
 * Records, as two public top-level values, which scope class the imported module class goes with:
 * here LoggedInScope rather than AppScope.
 */
package anvil.hint

import com.squareup.dagger.LoggedInScope
import com.squareup.qrpushpayments.state.PushPaymentStatusSettingsManager_Scoped_LoggedInScope_MultiBindingModule_7ebafe1d
import kotlin.reflect.KClass

/**
 * Reference to the module class under the _reference name.
 */
public val com_squareup_qrpushpayments_state_PushPaymentStatusSettingsManager_Scoped_LoggedInScope_MultiBindingModule_7ebafe1d_reference: KClass<PushPaymentStatusSettingsManager_Scoped_LoggedInScope_MultiBindingModule_7ebafe1d> = PushPaymentStatusSettingsManager_Scoped_LoggedInScope_MultiBindingModule_7ebafe1d::class

/**
 * LoggedInScope, the one scope paired with it.
 */
public val com_squareup_qrpushpayments_state_PushPaymentStatusSettingsManager_Scoped_LoggedInScope_MultiBindingModule_7ebafe1d_scope0: KClass<LoggedInScope> = LoggedInScope::class
