/*
 * Keeps the SDK's login both in string preferences and in memory, and serves it to readers. The
 * constructor restores account info and status from stored JSON. Store and clear write the
 * preferences first, then memory, then refresh the per-feature flows, and only then emit the
 * status, so status observers already see the new flags. With no status held, feature reads fall
 * back to off, or to each numeric feature's default.
 */
package com.squareup.sdk.mobilepayments.authorization

import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.sdk.mobilepayments.account.status.AccountStatusInfo
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus
import com.squareup.sdk.mobilepayments.shared.MerchantFeatureFlagProvider
import com.squareup.sdk.mobilepayments.shared.MerchantLocationProvider
import com.squareup.settings.server.Features
import com.squareup.util.Device
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * Holds the SDK's login: the seller's OAuth token, the session, the authorized location
 * ([AccountInfo]) and its last account status. It is kept in the SDK's preferences (as JSON), so
 * a login lasts across runs until [clear]. The account status gives the boolean and numeric
 * features.
 */
class MobilePaymentsSdkAuthenticationHolder @Inject constructor(
  preferences: RxSharedPreferences,
  private val gson: Gson,
  private val device: Device,
) : MobilePaymentsSdkLoggedInStatusProvider, MerchantLocationProvider, MerchantFeatureFlagProvider,
  Features, NumericFeatures {

  /**
   * Preference handles: values written through them outlive the process until clear deletes them.
   */
  private val oAuthTokenPref = preferences.getString("mpsdk_oauth_token")
  private val sessionIdPref = preferences.getString("mpsdk_session_id")
  private val accountInfoPref = preferences.getString("mpsdk_account_info")
  private val accountStatusPref = preferences.getString("mpsdk_account_status")

  /**
   * An unset key gives null, so a fresh install starts logged out.
   */
  private var accountInfo: AccountInfo? =
    accountInfoPref.setValue()?.let { gson.fromJson(it, AccountInfo::class.java) }
  private var accountStatus: AccountStatusInfo? =
    accountStatusPref.setValue()?.let { gson.fromJson(it, AccountStatusInfo::class.java) }

  /**
   * Starts with the restored login, so a new subscriber gets the current status at once.
   */
  private val status = BehaviorRelay.createDefault(statusOf(accountInfo))
  /**
   * One flow per feature, each false until publishFeatures runs.
   */
  private val featureStates = Features.Feature.values().associateWith { MutableStateFlow(false) }

  /**
   * Init blocks run in text order, so this block must follow the fields above; placed earlier,
   * featureStates would still be null.
   */
  init {
    publishFeatures()
  }

  val oAuthTokenPII: String? get() = oAuthTokenPref.setValue()

  val sessionIdPII: String? get() = sessionIdPref.setValue()

  /**
   * Depends on the account info alone, not on the stored token.
   */
  val isLoggedIn: Boolean get() = accountInfo != null

  override fun accountInfo(): AccountInfo? = accountInfo

  fun lastAccountStatusInfo(): AccountStatusInfo? = accountStatus

  /** Keeps a new login and reports it as [LoggedInStatus.LoggedIn]. */
  fun store(
    oAuthToken: String,
    sessionId: String,
    info: AccountInfo,
    accountStatusInfo: AccountStatusInfo,
  ) {
    oAuthTokenPref.set(oAuthToken)
    sessionIdPref.set(sessionId)
    accountInfoPref.set(gson.toJson(info))
    accountStatusPref.set(gson.toJson(accountStatusInfo))
    accountInfo = info
    accountStatus = accountStatusInfo
    publishFeatures()
    status.accept(statusOf(info))
  }

  /** Forgets the login and reports [LoggedInStatus.LoggedOut]. */
  fun clear() {
    oAuthTokenPref.delete()
    sessionIdPref.delete()
    accountInfoPref.delete()
    accountStatusPref.delete()
    accountInfo = null
    accountStatus = null
    publishFeatures()
    status.accept(LoggedInStatus.LoggedOut)
  }

  /**
   * LoggedIn is a data class, so storing the same location twice emits once, and so does clearing
   * twice.
   */
  override fun loggedInStatus(): Observable<LoggedInStatus> = status.distinctUntilChanged()

  override fun merchantLocationId(): String? = accountInfo?.locationId

  override fun isMerchantFeatureEnabled(feature: Features.Feature): Boolean = isEnabled(feature)

  /**
   * No status, or a feature absent from its map, reads as off.
   */
  override fun isEnabled(feature: Features.Feature): Boolean =
    accountStatus?.features?.get(feature) ?: false

  /**
   * getValue cannot miss here: the map has a key for every feature value.
   */
  override fun latest(feature: Features.Feature): StateFlow<Boolean> = featureStates.getValue(feature)

  override fun latest(feature: NumericFeatures.NumericFeature): Long =
    accountStatus?.numericFeatures?.get(feature) ?: feature.defaultValue

  private fun publishFeatures() {
    featureStates.forEach { (feature, state) -> state.value = isEnabled(feature) }
  }

  /**
   * Only reads: an unset key gives null instead of the preference's default.
   */
  private fun Preference<String>.setValue(): String? = if (isSet) get() else null

  private fun statusOf(info: AccountInfo?): LoggedInStatus =
    if (info == null) LoggedInStatus.LoggedOut else LoggedInStatus.LoggedIn(info.locationId, info.locationName)
}
