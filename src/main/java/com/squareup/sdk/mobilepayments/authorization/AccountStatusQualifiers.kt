package com.squareup.sdk.mobilepayments.authorization

import javax.inject.Qualifier

/** The merchant key of the authorized location's account status. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MerchantKeyProvider

/** The signed user credential of the authorized location's account status. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class StoreAndForwardUserCredentialProvider
