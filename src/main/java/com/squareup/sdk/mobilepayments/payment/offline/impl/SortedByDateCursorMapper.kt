/*
 * Bridges a SQLDelight cursor row to a row mapper. invoke reads columns 0 through 40 in order and
 * decodes the typed ones through the offline_paymentsAdapter reached via impl.database. It then
 * passes the 41 results positionally to mapper's vararg invoke and returns that result as Any.
 */
package com.squareup.sdk.mobilepayments.payment.offline.impl

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.FunctionN

/** Reads the 41 columns of an offline_payments row, decoding them with the table's adapters, and passes them to [mapper]. */
internal class SortedByDateCursorMapper(
    private val mapper: FunctionN<Any>,
    private val impl: OfflinePaymentsQueriesImpl) : Function1<SqlCursor, Any> {

  /**
   * Columns read with !! must be non-null in the row, or a NullPointerException is thrown before
   * mapper runs. Nullable adapted columns use ?.let, so decode runs only on a present value and
   * SQL NULL reaches the mapper as null. Column 35 is read with getBytes for the payload adapter,
   * while every other adapted column is read as text. Plain integer columns pass the Long from
   * getLong straight through.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper.invoke(
    cursor.getString(0)!!,
    cursor.getString(1),
    impl.database.offline_paymentsAdapter.created_atAdapter.decode(cursor.getString(2)!!),
    impl.database.offline_paymentsAdapter.updated_atAdapter.decode(cursor.getString(3)!!),
    cursor.getLong(4)!!,
    impl.database.offline_paymentsAdapter.amount_money_currency_codeAdapter.decode(cursor.getString(5)!!),
    cursor.getLong(6)!!,
    impl.database.offline_paymentsAdapter.tip_money_currency_codeAdapter.decode(cursor.getString(7)!!),
    cursor.getLong(8)!!,
    impl.database.offline_paymentsAdapter.total_money_currency_codeAdapter.decode(cursor.getString(9)!!),
    cursor.getLong(10)!!,
    impl.database.offline_paymentsAdapter.app_fee_money_currency_codeAdapter.decode(cursor.getString(11)!!),
    cursor.getString(12)!!,
    cursor.getString(13),
    cursor.getString(14),
    cursor.getString(15)!!,
    cursor.getLong(16),
    cursor.getString(17)?.let { impl.database.offline_paymentsAdapter.buyer_supplied_money_currency_codeAdapter.decode(it) },
    cursor.getLong(18),
    cursor.getString(19)?.let { impl.database.offline_paymentsAdapter.change_back_money_currency_codeAdapter.decode(it) },
    cursor.getString(20),
    cursor.getString(21),
    cursor.getString(22),
    cursor.getLong(23),
    cursor.getString(24)?.let { impl.database.offline_paymentsAdapter.source_fee_money_currency_codeAdapter.decode(it) },
    impl.database.offline_paymentsAdapter.statusAdapter.decode(cursor.getString(25)!!),
    cursor.getString(26)?.let { impl.database.offline_paymentsAdapter.card_brandAdapter.decode(it) },
    cursor.getString(27)?.let { impl.database.offline_paymentsAdapter.card_co_brandAdapter.decode(it) },
    cursor.getString(28),
    cursor.getLong(29),
    cursor.getLong(30),
    cursor.getString(31),
    cursor.getString(32),
    cursor.getString(33),
    cursor.getString(34)?.let { impl.database.offline_paymentsAdapter.entry_methodAdapter.decode(
        it) },
    cursor.getBytes(35)?.let { impl.database.offline_paymentsAdapter.payment_payloadAdapter.decode(
        it) },
    cursor.getString(36)!!,
    cursor.getString(37)!!,
    cursor.getString(38)!!,
    cursor.getString(39)!!,
    cursor.getString(40)?.let { impl.database.offline_paymentsAdapter.uploaded_atAdapter.decode(it) }
  )
}
