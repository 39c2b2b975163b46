/*
 * Declares a Dagger module, contributed to AppScope, that adds FeatureFlagsBackgroundWorkerFactory
 * to the app's set of androidx WorkerFactory bindings.
 */
package com.squareup.featureflags.backgroundrefresh

import androidx.work.WorkerFactory
import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import shadow.com.squareup.anvil.annotations.ContributesTo
import shadow.com.squareup.anvil.annotations.internal.InternalBindingMarker

@InternalBindingMarker(isMultibinding = true, originClass = FeatureFlagsBackgroundWorkerFactory::class)
@ContributesTo(AppScope::class)
@Module
public interface FeatureFlagsBackgroundWorkerFactory_WorkerFactory_AppScope_MultiBindingModule_e9c562d0 {
    @IntoSet
    @Binds
    public fun bindWorkerFactory(real: FeatureFlagsBackgroundWorkerFactory): WorkerFactory
}
