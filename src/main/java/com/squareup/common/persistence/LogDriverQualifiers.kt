package com.squareup.common.persistence

import javax.inject.Qualifier

/** The log driver's database in a file. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogDriverSqlFileDriver

/** The log driver's database in memory. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LogDriverInMemoryDriver
