package com.squareup.enabledflags

/** Watches nothing: crash reports carry no feature flags. */
object NoopBugsnagFlagsObserver : BugsnagFlagsObserver
