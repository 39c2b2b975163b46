package com.squareup.crm.settings.accessibilityapi

import javax.inject.Qualifier

/** The setting that lets accessibility services read personal data (card numbers, names) aloud. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ReadPiiForAccessibilityPref
