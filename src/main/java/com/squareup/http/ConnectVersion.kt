package com.squareup.http

import javax.inject.Qualifier

/** The Square-Version of the Connect API the client speaks (a date, e.g. "2024-01-18"). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ConnectVersion
