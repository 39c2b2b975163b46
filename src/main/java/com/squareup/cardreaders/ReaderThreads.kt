package com.squareup.cardreaders

import javax.inject.Qualifier

/** The handler of the thread the native card reader library runs on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Lcr

/** The handler of the thread that reader outputs are delivered on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Pos

/** The handler of the thread that transit/e-money (TMN) payments run on. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Tmn
