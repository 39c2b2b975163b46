package com.squareup.sdk.mobilepayments.shared

import javax.inject.Qualifier

/** The id of the key that card numbers entered by hand are encrypted for. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ManualEntryEncryptionKey
