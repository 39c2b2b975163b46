/*
 * Makes a request for LogDriverSqlDriver qualified with LogDriverSqlFileDriver resolve to
 * RealSqliteFileDriver, the file-backed database. An unqualified request does not match this
 * binding.
 */
package com.squareup.common.persistence

import com.squareup.dagger.AppScope
import dagger.Binds
import dagger.Module
import shadow.com.squareup.anvil.annotations.ContributesTo

/** Binds [RealSqliteFileDriver] as [LogDriverSqlDriver] in the app scope. */
@Module
@ContributesTo(AppScope::class)
interface RealSqliteFileDriver_LogDriverSqlDriver_AppScope_BindingModule_34866ba0 {
  @Binds @LogDriverSqlFileDriver fun bindLogDriverSqlDriver(real: RealSqliteFileDriver): LogDriverSqlDriver
}
