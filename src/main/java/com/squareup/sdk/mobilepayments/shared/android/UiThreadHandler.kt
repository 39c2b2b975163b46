package com.squareup.sdk.mobilepayments.shared.android

import javax.inject.Qualifier

/** The [MessagePoster] of the UI (main) thread, where the SDK's callbacks run. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UiThreadHandler
