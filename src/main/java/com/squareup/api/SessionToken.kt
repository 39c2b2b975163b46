package com.squareup.api

import javax.inject.Qualifier

/** The token of the logged-in session, or null when no one is logged in. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SessionToken
