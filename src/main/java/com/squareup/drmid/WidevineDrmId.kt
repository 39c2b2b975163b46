/*
 * Supplies a DRM-derived device id once it is enabled, fetching it at most once on a background
 * executor. onEnabledChanged must run on the main thread. The first enable submits fetchDrmId,
 * which checks the stored DRM id state and queries the media DRM helper only when that state is
 * uninitialized. While disabled, or until the fetch finishes, getDrmId returns null; unsupported
 * and crashing devices get fixed marker strings instead of an id.
 */
package com.squareup.drmid

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.drmid.DrmIdState.CrashingDevice
import com.squareup.drmid.DrmIdState.DrmFeatureNotSupported
import com.squareup.drmid.DrmIdState.DrmIdUninitialized
import com.squareup.drmid.DrmIdState.ValidDrmIdAvailable
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import java.util.concurrent.Executor
import javax.inject.Inject

@SingleIn(AppScope::class)
open class WidevineDrmId
@Inject constructor(
  private val drmIdPreference: DrmIdPreference,
  private val mediaDrmHelper: MediaDrmHelper,
  @Main private val mainThreadEnforcer: ThreadEnforcer,
  private val executor: Executor
) : DrmId {

  // Touched only after setEnabled's main-thread check, so it is not volatile; it is never reset,
  // so re-enabling reuses the first fetch.
  private var retrievedDrmId: Boolean = false
  @Volatile private var enabled: Boolean = false
  @Volatile private var oneTimeDrmId: String? = null

  private fun setEnabled(value: Boolean) {
    mainThreadEnforcer.confine()
    enabled = value
  }

  override fun getDrmId(): String? {
    // Also returns null while enabled if the fetch is still running or threw.
    return if (enabled) oneTimeDrmId else null
  }

  internal fun onEnabledChanged(enable: Boolean) {
    setEnabled(enable)
    if (enabled && !retrievedDrmId) {
      retrievedDrmId = true
      executor.execute {
        oneTimeDrmId = fetchDrmId()
      }
    }
  }

  private fun fetchDrmId(): String? {
    // Any stored state other than these three throws on the executor thread and leaves the id
    // null.
    when (drmIdPreference.readPreference()) {
      DrmFeatureNotSupported -> return UNSUPPORTED_DEVICE
      CrashingDevice -> return CRASHING_DEVICE
      DrmIdUninitialized -> Unit
      else ->
        throw IllegalStateException(
            "readPreferences returned unsupported value: ${drmIdPreference.readPreference()}"
        )
    }

    val drmIdProperty = mediaDrmHelper.drmIdProperty

    // Only a valid id or an unsupported result is accepted; a valid state without an id, or any
    // other state, throws.
    return when (drmIdProperty.drmIdState) {
      ValidDrmIdAvailable -> drmIdProperty.drmIdOrNull
          ?: throw IllegalStateException("ValidDrmIdAvailable returned but no ID")
      DrmFeatureNotSupported -> UNSUPPORTED_DEVICE
      else ->
        throw IllegalStateException(
            "getDrmIdProperty returned unsupported queryState: ${drmIdProperty.drmIdState.name}"
        )
    }
  }

  companion object {
    private const val CRASHING_DEVICE = "MISSING: crashing"
    private const val UNSUPPORTED_DEVICE = "MISSING: unsuppported"
  }
}
