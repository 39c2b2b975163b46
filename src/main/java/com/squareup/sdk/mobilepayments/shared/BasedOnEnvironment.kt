package com.squareup.sdk.mobilepayments.shared

import javax.inject.Qualifier

/** The implementation the SDK's environment gives, else the real one. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BasedOnEnvironment
