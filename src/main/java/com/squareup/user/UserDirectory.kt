package com.squareup.user

import javax.inject.Qualifier

/** The folder of the files kept for the seller logged in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserDirectory
