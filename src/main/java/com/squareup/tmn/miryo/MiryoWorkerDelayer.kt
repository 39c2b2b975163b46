package com.squareup.tmn.miryo

import javax.inject.Inject

/** Waits before a Miryo (recovery of an unfinished card write) is started on the reader. */
interface MiryoWorkerDelayer {
  suspend fun delayBeforeMiryo()
}

/** Starts a Miryo at once. */
class NoOpMiryoWorkerDelayer @Inject constructor() : MiryoWorkerDelayer {
  override suspend fun delayBeforeMiryo() = Unit
}
