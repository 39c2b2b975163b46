package com.squareup.util

import javax.inject.Qualifier

/** The app's own data folder (its files folder). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Data
