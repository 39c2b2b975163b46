package com.squareup

import javax.inject.Qualifier

/** The Square application id the SDK was initialized with. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ReaderSdkApplicationId
