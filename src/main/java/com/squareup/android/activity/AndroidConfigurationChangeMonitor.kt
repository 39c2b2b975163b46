package com.squareup.android.activity

import android.content.res.Configuration
import io.reactivex.Observable

/** The configuration changes the app's activities see. */
interface AndroidConfigurationChangeMonitor {
  fun configurationChanges(): Observable<Configuration>
}
