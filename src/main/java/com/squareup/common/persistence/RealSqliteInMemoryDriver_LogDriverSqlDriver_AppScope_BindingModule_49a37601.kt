/*
 * Makes a request for LogDriverSqlDriver qualified with LogDriverInMemoryDriver resolve to
 * RealSqliteInMemoryDriver. The two qualifiers let the file and memory drivers share one interface
 * type.
 */
package com.squareup.common.persistence

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealSqliteInMemoryDriver] as [LogDriverSqlDriver] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealSqliteInMemoryDriver_LogDriverSqlDriver_AppScope_BindingModule_49a37601 {
  @Binds @LogDriverInMemoryDriver fun bindLogDriverSqlDriver(real: RealSqliteInMemoryDriver): LogDriverSqlDriver
}
