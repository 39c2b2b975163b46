package com.squareup.settings

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
/** The device-wide preferences, kept across log-ins. */
annotation class DeviceSettings
