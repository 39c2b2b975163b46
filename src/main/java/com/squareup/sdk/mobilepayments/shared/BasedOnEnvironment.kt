package com.squareup.sdk.mobilepayments.shared

import javax.inject.Qualifier

/** Qualifies the binding picked for the SDK's environment (production, sandbox, or what the environment provides). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BasedOnEnvironment
