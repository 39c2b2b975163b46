package com.squareup.sdk.mobilepayments.authorization

import javax.inject.Qualifier

/** The seller's OAuth access token (personal data: never logged). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OAuthTokenPII
