package com.squareup.backgroundworker

import androidx.work.WorkManager

interface WorkManagerProvider {
  /** The app's WorkManager, or null when it has not been set up. */
  fun getWorkManagerInstance(): WorkManager?
}
