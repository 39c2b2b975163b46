package com.squareup.sdk.mobilepayments.logging

import javax.inject.Qualifier

/** The class names of the SDK's own activities, for telling SDK crashes apart. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MobilePaymentsSdkActivityNames

/** The SDK's client id, tagged on crash reports. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MobilePaymentsSdkClientId
