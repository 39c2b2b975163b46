package com.squareup.http.useragent

import javax.inject.Qualifier

/** The User-Agent that the app sends to its servers. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UserAgent
