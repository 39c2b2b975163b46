package com.squareup.enabledflags

/** Watches the enabled feature flags for the crash reporter. */
interface BugsnagFlagsObserver
