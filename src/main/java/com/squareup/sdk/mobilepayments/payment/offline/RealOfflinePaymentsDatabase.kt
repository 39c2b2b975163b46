/*
 * Provides the app-wide SQLDelight database for offline payments. It implements
 * OfflinePaymentsDatabase by delegating to a generated instance built from the injected driver and
 * a table adapter. The adapter tells SQLDelight how each non-primitive column is stored.
 * Timestamps become strings, enums become their names, and the stored payment payload becomes the
 * proto's binary encoding. The class is scoped to AppScope, unlike the LoggedInScope creator and
 * checker, so one database instance is shared across logins.
 */
package com.squareup.sdk.mobilepayments.payment.offline

import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.protos.client.store_and_forward.v2payments.StoreAndForwardV2Payment
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Every member of OfflinePaymentsDatabase is forwarded through `by` to the instance built here, so
 * this class adds no query logic of its own.
 */
@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
internal class RealOfflinePaymentsDatabase @Inject constructor(
  private val sqliteDriver: OfflinePaymentsSqliteDriver
) : OfflinePaymentsDatabase by OfflinePaymentsDatabase(
    sqliteDriver,
    Offline_payments.Adapter(
        created_atAdapter = LocalDateTimeColumnAdapter,
        updated_atAdapter = LocalDateTimeColumnAdapter,
        amount_money_currency_codeAdapter = EnumColumnAdapter(),
        tip_money_currency_codeAdapter = EnumColumnAdapter(),
        app_fee_money_currency_codeAdapter = EnumColumnAdapter(),
        change_back_money_currency_codeAdapter = EnumColumnAdapter(),
        source_fee_money_currency_codeAdapter = EnumColumnAdapter(),
        buyer_supplied_money_currency_codeAdapter = EnumColumnAdapter(),
        total_money_currency_codeAdapter = EnumColumnAdapter(),
        statusAdapter = EnumColumnAdapter(),
        card_brandAdapter = EnumColumnAdapter(),
        card_co_brandAdapter = EnumColumnAdapter(),
        entry_methodAdapter = EnumColumnAdapter(),
        payment_payloadAdapter = StoreAndForwardV2PaymentAdapter,
        uploaded_atAdapter = LocalDateTimeColumnAdapter
    )
) {

  companion object {
    /**
     * Timestamps are written with LocalDateTime.toString, which is ISO-8601 without a zone and may
     * drop zero seconds. LocalDateTime.parse accepts the same shapes, so values read back
     * unchanged.
     */
    object LocalDateTimeColumnAdapter : ColumnAdapter<LocalDateTime, String> {
      override fun decode(databaseValue: String): LocalDateTime = LocalDateTime.parse(databaseValue)
      override fun encode(value: LocalDateTime): String = value.toString()
    }

    /**
     * The payload column holds the Wire-encoded bytes of StoreAndForwardV2Payment. decode throws
     * if the bytes are not a valid encoding of that message.
     */
    object StoreAndForwardV2PaymentAdapter : ColumnAdapter<StoreAndForwardV2Payment, ByteArray> {
      override fun decode(databaseValue: ByteArray) =
        StoreAndForwardV2Payment.ADAPTER.decode(databaseValue)

      override fun encode(value: StoreAndForwardV2Payment) = StoreAndForwardV2Payment.ADAPTER.encode(value)
    }
  }
}
