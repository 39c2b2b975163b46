/*
 * Pairs the imported class with AppScope as two public class-reference constants with matching
 * name prefixes.
 */
package anvil.hint

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.settings.RealSettingsManager_Scoped_AppScope_MultiBindingModule_e8542556
import kotlin.reflect.KClass

/**
 * The imported class itself.
 */
public val com_squareup_sdk_mobilepayments_settings_RealSettingsManager_Scoped_AppScope_MultiBindingModule_e8542556_reference: KClass<RealSettingsManager_Scoped_AppScope_MultiBindingModule_e8542556> = RealSettingsManager_Scoped_AppScope_MultiBindingModule_e8542556::class

/**
 * Its scope, AppScope, the only one given.
 */
public val com_squareup_sdk_mobilepayments_settings_RealSettingsManager_Scoped_AppScope_MultiBindingModule_e8542556_scope0: KClass<AppScope> = AppScope::class
