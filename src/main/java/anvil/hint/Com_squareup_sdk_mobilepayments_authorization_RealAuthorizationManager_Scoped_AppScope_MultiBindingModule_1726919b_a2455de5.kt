/*
 * Names the imported module class and AppScope as a pair, using two public constants with a common
 * name prefix.
 */
package anvil.hint

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.authorization.RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_1726919b
import kotlin.reflect.KClass

/**
 * First half of the pair: the module class.
 */
public val com_squareup_sdk_mobilepayments_authorization_RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_1726919b_reference: KClass<RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_1726919b> = RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_1726919b::class

/**
 * Second half: its scope, AppScope.
 */
public val com_squareup_sdk_mobilepayments_authorization_RealAuthorizationManager_Scoped_AppScope_MultiBindingModule_1726919b_scope0: KClass<AppScope> = AppScope::class
