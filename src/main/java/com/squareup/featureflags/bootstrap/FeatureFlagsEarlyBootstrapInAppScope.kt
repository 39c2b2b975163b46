package com.squareup.featureflags.bootstrap

import javax.inject.Qualifier
import mortar.Scoped

/** Services the early bootstrapper registers in the app scope before anything else. */
interface FeatureFlagsEarlyBootstrapInAppScope : Scoped

/** The coroutine context flags are loaded on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureFlagsBootstrapThread
