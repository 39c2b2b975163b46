/*
 * Gets the app's WorkManager and turns the IllegalStateException that WorkManager.getInstance
 * throws when WorkManager was never initialized into null, so callers must handle a missing
 * instance.
 */
package com.squareup.backgroundworker

import android.app.Application
import androidx.work.WorkManager
import com.squareup.dagger.AppScope
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
class RealWorkManagerProvider @Inject constructor(
  private val application: Application
) : WorkManagerProvider {
  override fun getWorkManagerInstance(): WorkManager? = try {
    WorkManager.getInstance(application)
  } catch (e: IllegalStateException) {
    null
  }
}
