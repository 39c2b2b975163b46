/*
 * Pairs the imported module class with AppScope through two public class-reference properties that
 * share one name prefix.
 */
package anvil.hint

import com.squareup.dagger.AppScope
import com.squareup.featureflags.backgroundrefresh.FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0
import kotlin.reflect.KClass

/**
 * The _reference entry: the module class itself.
 */
public val com_squareup_featureflags_backgroundrefresh_FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0_reference: KClass<FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0> = FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0::class

/**
 * The scope paired with it; this file lists no second scope.
 */
public val com_squareup_featureflags_backgroundrefresh_FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0_scope0: KClass<AppScope> = AppScope::class
