/*
 * Keeps the feature-flag orchestrator's targeting in step with who is logged in. On entering the
 * app scope it applies a device-only target at once. It then collects the login status flow and
 * maps each status through toTargetValues to a merchant, unit, person or device-only target for
 * the orchestrator. The device id is read once at construction and goes into every target.
 */
package com.squareup.featureflags.bootstrap

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagTargetValues.DeviceOnlyTarget
import com.squareup.featureflags.FeatureFlagTargetValues.MerchantTarget
import com.squareup.featureflags.FeatureFlagTargetValues.PersonTarget
import com.squareup.featureflags.FeatureFlagTargetValues.UnitTarget
import com.squareup.featureflags.FeatureFlagsOrchestrator
import com.squareup.mortar.asCoroutineScope
import com.squareup.rootauthenticator.LoginStatus
import com.squareup.rootauthenticator.LoginStatus.LoggedIn
import com.squareup.rootauthenticator.LoginStatus.LoggedOut
import com.squareup.rootauthenticator.RootLoginStatusProvider
import com.squareup.rootauthenticator.SessionTokenScope
import com.squareup.rootauthenticator.SessionTokenScope.Merchant
import com.squareup.rootauthenticator.SessionTokenScope.Person
import javax.inject.Inject
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mortar.MortarScope
import shadow.com.squareup.anvil.annotations.ContributesMultibinding

@SingleIn(AppScope::class)
@ContributesMultibinding(AppScope::class)
class FeatureFlagsLoader @Inject constructor(
  private val loginStatusProvider: RootLoginStatusProvider,
  internal val orchestrator: FeatureFlagsOrchestrator,
  deviceIdProvider: DeviceIdProvider
) : FeatureFlagsEarlyBootstrapInAppScope {

  /**
   * Read once when the loader is built, so every target created later carries this same value.
   */
  private val deviceId = deviceIdProvider.getDeviceId().id

  override fun onEnterScope(scope: MortarScope) {
    scope.asCoroutineScope()
        .launch(start = CoroutineStart.UNDISPATCHED) {
          // Runs synchronously up to the first suspension, so the device-only target
          // is applied before entering the scope returns.
          orchestrator.applyNewTargetValues(DeviceOnlyTarget(deviceId))
          // collectLatest cancels an applyNewTargetValues call that is still suspended when a
          // newer login status arrives. Only the newest status's target is sure to be applied in
          // full.
          loginStatusProvider.loginStatus
              .collectLatest { loginState ->
                orchestrator.applyNewTargetValues(loginState.toTargetValues())
              }
        }
  }

  internal fun LoginStatus.toTargetValues(): FeatureFlagTargetValues {
    return when (this) {
      is LoggedIn -> {
        // Copying sessionTokenScope into a local val lets each branch smart-cast it to read its
        // tokens; for example, a Unit scope yields UnitTarget(deviceId, merchantToken, unitToken).
        when (val sessionTokenScope = sessionTokenScope) {
          is Merchant -> MerchantTarget(deviceId, sessionTokenScope.merchantToken)
          is SessionTokenScope.Unit -> UnitTarget(
              deviceId,
              sessionTokenScope.merchantToken,
              sessionTokenScope.unitToken
          )

          is Person -> PersonTarget(deviceId, sessionTokenScope.personToken)
        }
      }

      // Logging out falls back to the same device-only target that is applied at scope entry.
      LoggedOut -> DeviceOnlyTarget(deviceId)
    }
  }

  override fun onExitScope() {
    // do nothing
  }
}
