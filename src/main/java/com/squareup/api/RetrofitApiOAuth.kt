package com.squareup.api

import javax.inject.Qualifier

/** The Retrofit of the API server whose calls carry the seller's OAuth token. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitApiOAuth
