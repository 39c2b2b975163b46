package com.squareup.user

import javax.inject.Qualifier

/** The merchant token of the seller logged in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MerchantToken
