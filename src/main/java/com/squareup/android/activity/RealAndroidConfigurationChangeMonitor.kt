/*
 * Relays configuration changes through a PublishSubject. Subscribers read it with
 * configurationChanges(), and the holder of the real class pushes each change in with
 * onConfigurationChanged.
 */
package com.squareup.android.activity

import android.content.res.Configuration
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

/** Passes on each configuration change the activities report. */
@SingleIn(AppScope::class)
class RealAndroidConfigurationChangeMonitor @Inject constructor() : AndroidConfigurationChangeMonitor {
  /**
   * A PublishSubject replays nothing, so a subscriber sees only the changes pushed after it
   * subscribes.
   */
  private val changes = PublishSubject.create<Configuration>()

  override fun configurationChanges(): Observable<Configuration> = changes

  fun onConfigurationChanged(configuration: Configuration) = changes.onNext(configuration)
}
