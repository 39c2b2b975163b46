package com.squareup.enabledflags

import dagger.Module
import dagger.Provides

/** Binds [NoopBugsnagFlagsObserver] as [BugsnagFlagsObserver] in the app scope. */
@Module
object NoopBugsnagFlagsObserver_BugsnagFlagsObserver_AppScope_BindingModule_2e853425 {
  @Provides fun provideBugsnagFlagsObserver(): BugsnagFlagsObserver = NoopBugsnagFlagsObserver
}
