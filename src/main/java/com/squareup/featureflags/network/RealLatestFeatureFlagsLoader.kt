/*
 * Loads flags from the feature flag service. It picks flags, pairs each with a target value, has
 * the mapper build one batch request, calls the service and maps the response back. loadFlags uses
 * caller-supplied target values and calls the service without an authorization header. The two
 * session entry points share one private helper that sends an Authorization header built from the
 * session token. That helper fills in only the device id and leaves every other target's value
 * null.
 */
package com.squareup.featureflags.network

import com.squareup.dagger.AppScope
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FlagWithTargetValue
import com.squareup.featureflags.SessionToken
import com.squareup.http.AuthorizationHeaders
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.SuccessOrFailure.ShowFailure
import com.squareup.util.SecretReader
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class, LatestFeatureFlagsLoader::class)
class RealLatestFeatureFlagsLoader @Inject constructor(
  private val registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
  private val featureFlagsService: FeatureFlagsService,
  private val mapper: FeatureFlagsServiceMapper,
  private val deviceIdProvider: DeviceIdProvider
) : LatestFeatureFlagsLoader, SecretReader {

  override suspend fun loadFlags(
    targetValues: Map<FeatureFlagTarget, String>
  ): LatestFlagsLoadResult {
    // Flags whose target has no entry in targetValues are skipped. For example, a map holding only
    // DeviceId loads only device-id flags.
    val flagsWithTargetValues = registeredFlags.mapNotNull {
      if (targetValues.containsKey(it.flagTarget)) {
        FlagWithTargetValue(targetValues.getValue(it.flagTarget), it)
      } else {
        null
      }
    }
    // Returns an empty success when no flag matches, so no network call is made.
    if (flagsWithTargetValues.isEmpty()) {
      return LatestFlagsLoadResult.Success(listOf())
    }

    val getFlagsRequest = mapper.toFlagsRequest(flagsWithTargetValues)
    // Every failure kind collapses to the single Error result.
    return featureFlagsService.getFeatureFlags(getFlagsRequest)
        .awaitSuccessOrFailure()
        .let { response ->
          when (response) {
            is HandleSuccess -> LatestFlagsLoadResult.Success(
                mapper.fromFlagsResponse(response.response)
            )
            is ShowFailure -> LatestFlagsLoadResult.Error
          }
        }
  }

  override suspend fun loadFlagsForSession(sessionToken: SessionToken): LoadFlagsForSessionResult {
    return loadFlagsForSession(sessionToken, registeredFlags)
  }

  override suspend fun loadFlagForSession(
    sessionToken: SessionToken,
    flag: FeatureFlag
  ): LoadFlagsForSessionResult {
    // Wraps the single flag in a set so it takes the same path as a full session load.
    return loadFlagsForSession(sessionToken, setOf(flag))
  }

  private suspend fun loadFlagsForSession(
    sessionToken: SessionToken,
    flagsToLoad: Set<FeatureFlag>
  ): LoadFlagsForSessionResult {
    // Only DeviceId targets get a value here; merchant, unit and person flags are sent with a null
    // token value.
    val flagsWithTargetValues = flagsToLoad.map {
      val value = when (it.flagTarget) {
        FeatureFlagTarget.DeviceId -> deviceIdProvider.getDeviceId().id
        FeatureFlagTarget.MerchantToken -> null
        FeatureFlagTarget.UnitToken -> null
        FeatureFlagTarget.PersonToken -> null
      }
      FlagWithTargetValue(value, it)
    }

    // This is empty only when flagsToLoad is empty, because map keeps every entry.
    if (flagsWithTargetValues.isEmpty()) {
      return LoadFlagsForSessionResult.Success(listOf())
    }
    val getFlagsRequest = mapper.toFlagsRequest(flagsWithTargetValues)
    // The raw token is taken out through exposed, which comes from the SecretReader interface this
    // class implements.
    val token = exposed(sessionToken.token)
    // The header format depends on the token kind: Multipass tokens use
    // authorizationHeaderValueFrom, and OAuth tokens use a bearer value.
    val authHeader = when (sessionToken) {
      is SessionToken.Multipass -> AuthorizationHeaders.authorizationHeaderValueFrom(token)
      is SessionToken.OAuth -> AuthorizationHeaders.bearerAuthorizationHeaderValue(token)
    }

    // A server error maps to ServiceUnavailable, and every other failure kind maps to
    // ClientSideError.
    return featureFlagsService.getFeatureFlagsForSession(authHeader, getFlagsRequest)
        .awaitSuccessOrFailure()
        .let { response ->
          when (response) {
            is HandleSuccess -> LoadFlagsForSessionResult.Success(
                mapper.fromFlagsResponse(response.response)
            )
            is ShowFailure ->
              if (response.received is ReceivedResponse.Error.ServerError) LoadFlagsForSessionResult.ServiceUnavailable
              else LoadFlagsForSessionResult.ClientSideError
          }
        }
  }
}
