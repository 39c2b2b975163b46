/*
 * Runs Play Integrity attestation against the Interpol challenge service. attest() first checks
 * Play services and the integrity manager, then fetches a challenge carrying a nonce and a cloud
 * project number. On first use it prepares a token provider for that project, then requests a
 * token whose request hash is the nonce. The outcome, the nonce timestamp and the Play services
 * status are written to shared fields on PlayIntegrityWrapper.
 */
package com.squareup.playintegritywrapper

import android.content.Context
import android.util.Log
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.squareup.protos.interpol.Interpol
import com.squareup.protos.interpol.service.Service
import kotlinx.coroutines.tasks.await
import retrofit2.Retrofit

class PlayIntegrityRunner(
  private val ctx: Context,
  private val interpol: InterpolService?,
  private val idProvider: DeviceIdProvider,
  private val integrityManager: StandardIntegrityManager? =
    try {
      IntegrityManagerFactory.createStandard(ctx)
    } catch (e: Exception) {
      Log.e("MF", "nonexistent integrityManager", e)
      null
    },
  private val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
) {
  // Cached after the first warmup that yields a provider, so later attest() calls reuse it instead
  // of preparing again.
  private var tokenProvider: StandardIntegrityManager.StandardIntegrityTokenProvider? = null
  private val piWrapper = PlayIntegrityWrapper(this)

  // Builds the Interpol client from the given Retrofit; a null Retrofit leaves interpol null, so
  // challenge() returns null and attest() stops there.
  constructor(ctx: Context, idProvider: DeviceIdProvider, rf: Retrofit? = defaultRetrofit()) : this(
    ctx,
    rf?.create(InterpolService::class.java),
    idProvider
  )

  suspend fun warmup(cloudProject: Long) {
    if (!supportedAPI()) {
      Log.e("MF", "attempting warmup() but Play Integrity isn't supported on this device")
      return
    }
    tokenProvider =
      integrityManager?.prepareIntegrityToken(
        StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
          .setCloudProjectNumber(cloudProject)
          .build()
      )?.await()
  }

  /**
   * Checks whether Google Play services is available on this device and records the
   * resulting status.
   */
  fun supportedAPI(): Boolean {
    val status = googleApiAvailability.isGooglePlayServicesAvailable(ctx)
    // Stored before the check, so the latest status is kept even when it is not SUCCESS.
    PlayIntegrityWrapper.gmsApiStatus = status

    if (status != ConnectionResult.SUCCESS) {
      Log.e("MF", "failed to connect API status: %d".format(status))
      return false
    }

    return true
  }

  private suspend fun challenge(): Service.ChallengeResponse? {
    val request =
      Service.ChallengeRequest.newBuilder()
        .setPlatform(Interpol.Platform.ANDROID_PLAYINTEGRITY)
        .setDeviceId(idProvider.getID())
        .build()
    // Null when there is no client or the response has no body.
    return interpol
      ?.challenge(request)
      ?.body()
  }

  /**
   * Attests to the Interpol service and returns the Play Integrity token, or null on failure.
   *
   * @return The attestation token
   */
  suspend fun attest(): String? {
    if (!supportedAPI()) {
      Log.e("MF", "API not supported - play services is missing from the device")
      return null
    }

    if (this.integrityManager == null) {
      Log.e("MF", "the playintegrity API is missing from the device")
      return null
    }

    val challenge = challenge()
    if (challenge == null) {
      Log.e("MF", "challengerequest failed")
      return null
    }

    Log.d("MF", "Attesting to cloud project %d".format(challenge.playIntegrityCloudProject))

    if (tokenProvider == null) {
      warmup(challenge.playIntegrityCloudProject)
    }

    // On this and the next failure path, the nonce timestamp is still recorded and any earlier
    // token is cleared, so the shared fields reflect this attempt.
    val tokenProvider =
      tokenProvider
        ?: return run {
          PlayIntegrityWrapper.attestTimestamp = challenge.nonceCreatedAtMs
          PlayIntegrityWrapper.latestIntegrityToken = null
          null
        }

    // The request hash is the challenge nonce decoded as UTF-8 text.
    val response =
      tokenProvider
        .request(
          StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
            .setRequestHash(challenge.nonce?.toString("utf-8"))
            .build()
        )
        ?.await()
        ?: return run {
          PlayIntegrityWrapper.attestTimestamp = challenge.nonceCreatedAtMs
          PlayIntegrityWrapper.latestIntegrityToken = null
          null
        }

    val token = response.token()

    PlayIntegrityWrapper.attestTimestamp = challenge.nonceCreatedAtMs
    PlayIntegrityWrapper.latestIntegrityToken = token

    return token
  }
}
