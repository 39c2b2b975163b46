package com.squareup.util

import javax.inject.Qualifier

/** The version code of the product (the SDK's build number). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ProductVersionCode
