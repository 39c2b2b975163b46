package com.squareup.sdk.mobilepayments.shared

import javax.inject.Qualifier

/** The SDK's managers that live in the app scope's Mortar scope (registered there by the bootstrap). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ScopedManager
