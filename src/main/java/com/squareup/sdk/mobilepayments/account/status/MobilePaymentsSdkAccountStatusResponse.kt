package com.squareup.sdk.mobilepayments.account.status

/**
 * The account status the server sends the SDK, field names as on the wire. [success] is false
 * when the server could not make the status.
 */
data class MobilePaymentsSdkAccountStatusResponse(
  val success: Boolean,
  val server_time: String?,
  val store_and_forward_key: StoreAndForwardKey?,
  val store_and_forward_user_credential: StoreAndForwardUserCredential?,
  val features: FeaturesStatus?,
  val gift_cards: GiftCards?,
  val user: User?,
  val limits: Limits?,
  val preferences: Preferences,
) {
  data class StoreAndForwardKey(
    val bletchley_key_id: String?,
    val expiration: String?,
    val raw_certificate: String?,
  )

  data class StoreAndForwardUserCredential(
    val version: Int?,
    val signed_logged_in_user: String?,
  )

  /** The account's feature switches, grouped as the server groups them. */
  data class FeaturesStatus(
    val eligible_for_square_card_processing: Boolean?,
    val use_r12: Boolean?,
    val use_r6: Boolean?,
    val use_gift_cards_v2: Boolean?,
    val accept_third_party_gift_cards: Boolean?,
    val paymentflow: Paymentflow?,
    val cardreaders: Cardreaders?,
    val cdp: SqliteSwitch?,
    val eventstream: SqliteSwitch?,
    val pos: Pos?,
    val connectivity: Connectivity?,
    val ldfeatures: LdFeatures?,
    val crashreporting: CrashReporting?,
    val readersdk: ReaderSdk?,
    val readerfw: Map<String, Boolean>?,
    val libcardreader: Map<String, Boolean>?,
  )

  data class Paymentflow(
    val accept_ebt_payments_rsdk2: Boolean?,
    val enable_offline_payments_rsdk2: Boolean?,
    val accept_qr_payments_rsdk2: Boolean?,
    val accept_house_account_payments_rsdk2: Boolean?,
    val can_play_mastercard_emv_tones: Boolean?,
    val accept_tap_to_pay_payments_rsdk2: Boolean?,
    val emv_store_and_forward: Boolean?,
  )

  data class SqliteSwitch(val android_use_sqlite: Boolean?)

  data class Pos(val check_eventstream_queue_integrity: Boolean?)

  data class Connectivity(val use_api_24_network_connectivity_apis: Boolean?)

  data class LdFeatures(val reader_sdk_load_flags: Boolean?)

  data class CrashReporting(val should_report_handled_errors: Boolean?)

  data class GiftCards(
    val bins: List<String>?,
    val track1_data: List<String>?,
  )

  data class Limits(val currency_code: String?)

  data class Preferences(val ebt_enabled_for_unit: Boolean)
}

/** The merchant key of the logged-in user, as on the wire. */
data class UserMerchantKey(
  val master_key_id: Int,
  val timestamp: String,
  val key: String,
)

/** The user's locale, as on the wire. */
data class SquareLocale(val country_code: String)
