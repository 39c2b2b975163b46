package com.squareup.crash

/** What the crash reporter knows that the app may show; nothing unless it says otherwise. */
interface CrashInfoProvider
