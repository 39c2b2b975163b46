/*
 * Associates the imported module class with AppScope through two public KClass constants, each a
 * fixed class literal with no further logic.
 */
package anvil.hint

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.payment.manager.RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f
import kotlin.reflect.KClass

/**
 * The module half of the pair.
 */
public val com_squareup_sdk_mobilepayments_payment_manager_RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f_reference: KClass<RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f> = RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f::class

/**
 * AppScope as that module's scope.
 */
public val com_squareup_sdk_mobilepayments_payment_manager_RealPaymentManager_Scoped_AppScope_MultiBindingModule_d7854e3f_scope0: KClass<AppScope> = AppScope::class
