package com.squareup.user

import javax.inject.Qualifier

/** The location (unit) token of the seller logged in, or null while none is. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MaybeUnitToken
