package com.squareup.user

import javax.inject.Qualifier

/** The location (unit) token of the seller logged in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UnitToken
