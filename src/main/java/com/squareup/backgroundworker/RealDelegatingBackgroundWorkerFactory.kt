package com.squareup.backgroundworker

import androidx.work.DelegatingWorkerFactory

/** The worker factory WorkManager is configured with: it asks each factory added to it in turn. */
class RealDelegatingBackgroundWorkerFactory : DelegatingWorkerFactory()
