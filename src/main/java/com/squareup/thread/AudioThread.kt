package com.squareup.thread

import javax.inject.Qualifier

/** Qualifies a binding that is constrained to the brand-audio thread. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AudioThread
