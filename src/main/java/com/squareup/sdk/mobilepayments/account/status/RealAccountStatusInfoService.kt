/*
 * Fetches the account status over Retrofit and converts it into an AccountStatusInfo wrapped in a
 * ReceivedResponse. getAccountStatusInfo runs the call and converts the body only for accepted
 * responses whose success flag is set. Each error kind is rebuilt without its body, and anything
 * else becomes a rejection carrying UNSET_ACCOUNT_STATUS. The private converter flattens the
 * nested server features into a flag map and a numeric map, filling absent values with false or a
 * default. It also requires the user and limits data to be present.
 */
package com.squareup.sdk.mobilepayments.account.status

import com.squareup.api.RetrofitApiOAuth
import com.squareup.dagger.AppScope
import com.squareup.receiving.ReceivedResponse
import com.squareup.sdk.mobilepayments.account.status.NumericFeatures.NumericFeature.*
import com.squareup.settings.QueueBertStoreAndForwardKey
import com.squareup.settings.QueuebertStoreAndForwardUserCredential
import com.squareup.settings.server.Features.Feature.*
import io.reactivex.Single
import javax.inject.Inject
import retrofit2.Retrofit
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * The primary constructor takes the service directly, so any MobilePaymentsSdkAccountStatusService
 * implementation can be supplied without Retrofit.
 */
@ContributesBinding(AppScope::class)
class RealAccountStatusInfoService(
  private val reducedAccountStatusService: MobilePaymentsSdkAccountStatusService
) : AccountStatusInfoService {

  /**
   * Injected entry point: builds the service from the OAuth-qualified Retrofit instance and
   * delegates to the primary constructor.
   */
  @Inject
  constructor(@RetrofitApiOAuth serviceCreator: Retrofit) : this(
    serviceCreator.create(MobilePaymentsSdkAccountStatusService::class.java)
  )

  override fun getAccountStatusInfo(): Single<ReceivedResponse<AccountStatusInfo>> =
    reducedAccountStatusService
      .getAccountStatus()
      .receivedResponse()
      .map { response ->
        when {
          // An accepted response still counts as a failure unless its success flag is true; only
          // then is the body converted. If the converter throws, RxJava's map turns that into an
          // error of the returned Single rather than a ReceivedResponse.
          response is ReceivedResponse.Okay.Accepted &&
            response.response.success ->
            response.map { it.toAccountStatusInfo() }
          // Error cases are rebuilt with a null body, so callers keep the status code but not the
          // original error payload.
          response is ReceivedResponse.Error.ClientError ->
            ReceivedResponse.Error.ClientError(null, response.statusCode)
          response is ReceivedResponse.Error.NetworkError ->
            ReceivedResponse.Error.NetworkError
          response is ReceivedResponse.Error.ServerError ->
            ReceivedResponse.Error.ServerError(statusCode = response.statusCode)
          // Session expiry is also passed on without its body. Accepted-but-unsuccessful responses
          // and any other response kind fall through to Rejected.
          response is ReceivedResponse.Error.SessionExpired ->
            ReceivedResponse.Error.SessionExpired(null)
          else -> ReceivedResponse.Okay.Rejected(UNSET_ACCOUNT_STATUS)
        }
      }

  private fun MobilePaymentsSdkAccountStatusResponse.toAccountStatusInfo(): AccountStatusInfo {

    val server_time = this.server_time
    // The key and credential objects are always built; when the server omits them, their fields
    // are simply null.
    val store_and_forward_key = QueueBertStoreAndForwardKey(
      this.store_and_forward_key?.bletchley_key_id,
      this.store_and_forward_key?.expiration,
      this.store_and_forward_key?.raw_certificate
    )
    val store_and_forward_user_credential = QueuebertStoreAndForwardUserCredential(
      this.store_and_forward_user_credential?.version,
      this.store_and_forward_user_credential?.signed_logged_in_user
    )

    // Every flag defaults to false when the features block or its sub-block is missing, except
    // USE_V2_CARDREADERS, which is always true regardless of the server. For example, a response
    // with features but no paymentflow block yields false for every payment-flow flag.
    val features = this.features.let { features ->
      mapOf(
        ELIGIBLE_FOR_SQUARE_CARD_PROCESSING to features?.eligible_for_square_card_processing.orFalse(),
        USE_R12 to features?.use_r12.orFalse(),
        USE_R6 to features?.use_r6.orFalse(),
        USE_GIFT_CARDS_V2 to features?.use_gift_cards_v2.orFalse(),
        ACCEPT_THIRD_PARTY_GIFT_CARDS to features?.accept_third_party_gift_cards.orFalse(),
        ACCEPT_EBT_PAYMENTS_RSDK2 to features?.paymentflow?.accept_ebt_payments_rsdk2.orFalse(),
        ENABLE_OFFLINE_PAYMENTS_RSDK2 to features?.paymentflow?.enable_offline_payments_rsdk2.orFalse(),
        ACCEPT_QR_PAYMENTS_RSDK2 to features?.paymentflow?.accept_qr_payments_rsdk2.orFalse(),
        ACCEPT_HOUSE_ACCOUNT_PAYMENTS_RSDK2 to features?.paymentflow?.accept_house_account_payments_rsdk2.orFalse(),
        CAN_PLAY_MASTERCARD_EMV_TONES to features?.paymentflow?.can_play_mastercard_emv_tones.orFalse(),
        ACCEPT_TAP_TO_PAY_PAYMENTS_RSDK2 to features?.paymentflow?.accept_tap_to_pay_payments_rsdk2.orFalse(),
        CAN_DISCOVER_AND_CONNECT_TO_USB_R12 to features?.cardreaders?.can_discover_and_connect_to_usb_r12.orFalse(),
        CAN_USE_RECORDS to features?.cardreaders?.can_use_records.orFalse(),
        DISABLE_MAGSTRIPE_PROCESSING to features?.cardreaders?.disable_magstripe_processing.orFalse(),
        DISABLE_RELINKER_LIBRARY_LOADING to features?.cardreaders?.disable_relinker_library_loader.orFalse(),
        ENABLE_ECR to features?.cardreaders?.can_use_ecr.orFalse(),
        ENABLE_READER_MODE to features?.cardreaders?.enable_reader_mode.orFalse(),
        CAN_USE_EMV_STORE_AND_FORWARD_R12 to features?.cardreaders?.can_use_emv_store_and_forward_r12.orFalse(),
        SEND_DISCONNECT_NOTIFICATION_TO_LCR to features?.cardreaders?.send_disconnect_notification_to_lcr.orFalse(),
        USE_V2_CARDREADERS to true,
        VERBOSE_CARDREADER_LOGS to features?.cardreaders?.verbose_cardreader_logs.orFalse(),
        SCAN_BLE_DATA_DURING_DISCONNECT to features?.cardreaders?.scan_ble_data_during_disconnect.orFalse(),
        CDP_USE_SQLITE to features?.cdp?.android_use_sqlite.orFalse(),
        EVENTSTREAM_USE_SQLITE to features?.eventstream?.android_use_sqlite.orFalse(),
        CHECK_EVENTSTREAM_QUEUE_INTEGRITY to features?.pos?.check_eventstream_queue_integrity.orFalse(),
        USE_API_24_NETWORK_CONNECTIVITY_APIS to features?.connectivity?.use_api_24_network_connectivity_apis.orFalse(),
        READER_SDK2_LOAD_LD_FLAGS to features?.ldfeatures?.reader_sdk_load_flags.orFalse(),
        CRASHREPORTING_SHOULD_REPORT_HANDLED_ERRORS to features?.crashreporting?.should_report_handled_errors.orFalse(),
        FORCE_FAILED_PAYMENT_SERVER_HEALTH_CHECK to features?.readersdk?.force_failed_payment_server_health_check.orFalse(),
        ALLOW_RSDK2_REFRESH_FREQUENTLY to features?.readersdk?.allow_rsdk2_refresh_frequently.orFalse(),
        EMV_STORE_AND_FORWARD to features?.paymentflow?.emv_store_and_forward.orFalse()
      )
    }
    // Missing limits fall back to each feature's own defaultValue rather than to zero.
    val numericFeatures = this.features.let { features ->
    mapOf(
        OFFLINE_PAYMENT_AMOUNT_LIMIT to (features?.readersdk?.offline_payment_amount_limit ?: OFFLINE_PAYMENT_AMOUNT_LIMIT.defaultValue),
        OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT to (features?.readersdk?.offline_total_stored_payments_amount_limit ?: OFFLINE_TOTAL_STORED_PAYMENTS_AMOUNT_LIMIT.defaultValue)
    )}
    // Reader firmware and libcardreader settings are passed through unchanged and may be null.
    val readerFirmwareVersion = this.features?.readerfw
    val libCardReaderSettings = this.features?.libcardreader
    // Absent gift card data becomes empty lists rather than null.
    val giftCardBins = GiftCardsStatusInfo(
      this.gift_cards?.bins ?: emptyList(),
      this.gift_cards?.track1_data ?: emptyList()
    )

    // The !! throws if user or its mcc is null. After it, user is smart-cast to non-null, so the
    // following fields need no safe calls.
    val merchant =
      MerchantLocationInfo(
        this.user?.mcc!!,
        this.user.merchant_token,
        this.user.token,
        this.user.subunit_name,
        this.user.name,
        MerchantLocationInfo.MerchantKey(
          this.user.merchant_key.master_key_id,
          this.user.merchant_key.timestamp,
          this.user.merchant_key.key
        )
      )

    // Throws if limits or its currency code is null. The eligibility value here is read from user,
    // not from the features map.
    val transactionLimits =
      TransactionLimits(
        this.user.eligible_for_square_card_processing,
        this.limits?.currency_code!!
      )

    // preferences is read without a null check, so the response must carry it.
    val accountPreferences = this.preferences.let { preferences ->
      AccountPreferences(preferences.ebt_enabled_for_unit)
    }

    // The country comes from the user's locale, not from the limits or the features.
    val merchantCountry = MerchantCountry(this.user.locale.country_code)

    return AccountStatusInfo(
      server_time,
      store_and_forward_key,
      store_and_forward_user_credential,
      features,
      numericFeatures,
      readerFirmwareVersion,
      libCardReaderSettings,
      giftCardBins,
      transactionLimits,
      merchant,
      accountPreferences,
      merchantCountry
    )
  }
}

/**
 * Treats a missing Boolean as false; every feature flag above goes through this.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * The counterpart that treats a missing Boolean as true.
 */
fun Boolean?.orTrue(): Boolean = this ?: true
