/*
 * Links the imported module class to AppScope by way of two public KClass constants whose names
 * differ only in their last suffix.
 */
package anvil.hint

import com.squareup.dagger.AppScope
import com.squareup.featureflags.bootstrap.FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51
import kotlin.reflect.KClass

/**
 * Class literal of the module, taken without creating an instance.
 */
public val com_squareup_featureflags_bootstrap_FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51_reference: KClass<FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51> = FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51::class

/**
 * AppScope, its one scope here, under the _scope0 suffix.
 */
public val com_squareup_featureflags_bootstrap_FeatureFlagsLoader_FeatureFlagsEarlyBootstrapInAppScope_AppScope_MultiBindingModule_28fe4a51_scope0: KClass<AppScope> = AppScope::class
