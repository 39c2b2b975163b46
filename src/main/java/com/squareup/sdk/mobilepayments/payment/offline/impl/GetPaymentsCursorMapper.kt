/*
 * Maps the current cursor row of an offline_payments query to one call of a 41-argument mapper,
 * with the same slot layout and decoding as GetAllPaymentsCursorMapper. Values are placed by
 * column index. Adapted columns go through the adapters on impl.database.offline_paymentsAdapter,
 * and the rest are copied as the cursor returns them. The resulting array is then spread into
 * mapper, whose casts must match each slot's position and type. Each call works only on the cursor
 * passed in, so nothing carries over between rows.
 */
package com.squareup.sdk.mobilepayments.payment.offline.impl

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.FunctionN

/**
 * Reads one offline_payments row from [SqlCursor], decodes the adapted columns and passes
 * all 41 column values to [mapper].
 */
internal class GetPaymentsCursorMapper(
  private val mapper: FunctionN<Any>,
  private val impl: OfflinePaymentsQueriesImpl
) : Function1<SqlCursor, Any?> {
  /**
   * Returns whatever mapper builds from the row; the result is typed Any? because mapper is a
   * FunctionN<Any>.
   */
  override fun invoke(cursor: SqlCursor): Any? {
    // Every slot starts null, and optional columns that are NULL simply leave it that way, which
    // the row mapper's nullable casts accept.
    return mapper.invoke(*arrayOfNulls<Any>(41).also { array ->
      val local_id = cursor.getString(0)!!
      array[0] = local_id
      array[1] = cursor.getString(1)
      // !! runs before decode, so a NULL in a required date column throws NullPointerException
      // instead of passing null to the adapter.
      array[2] = impl.database.offline_paymentsAdapter.created_atAdapter.decode(cursor.getString(2)!!)
      array[3] = impl.database.offline_paymentsAdapter.updated_atAdapter.decode(cursor.getString(3)!!)
      val amount_money_amount = cursor.getLong(4)!!
      array[4] = amount_money_amount
      array[5] = impl.database.offline_paymentsAdapter.amount_money_currency_codeAdapter.decode(cursor.getString(5)!!)
      val tip_money_amount = cursor.getLong(6)!!
      array[6] = tip_money_amount
      array[7] = impl.database.offline_paymentsAdapter.tip_money_currency_codeAdapter.decode(cursor.getString(7)!!)
      val total_money_amount = cursor.getLong(8)!!
      array[8] = total_money_amount
      array[9] = impl.database.offline_paymentsAdapter.total_money_currency_codeAdapter.decode(cursor.getString(9)!!)
      val app_fee_money_amount = cursor.getLong(10)!!
      array[10] = app_fee_money_amount
      array[11] = impl.database.offline_paymentsAdapter.app_fee_money_currency_codeAdapter.decode(cursor.getString(11)!!)
      val location_id_ = cursor.getString(12)!!
      array[12] = location_id_
      array[13] = cursor.getString(13)
      array[14] = cursor.getString(14)
      val source_type = cursor.getString(15)!!
      array[15] = source_type
      array[16] = cursor.getLong(16)
      // ?.let skips the adapter on NULL, so a missing buyer-supplied currency stays null while a
      // stored code is decoded.
      array[17] = cursor.getString(17)
          ?.let { impl.database.offline_paymentsAdapter.buyer_supplied_money_currency_codeAdapter.decode(it) }
      array[18] = cursor.getLong(18)
      array[19] = cursor.getString(19)
          ?.let { impl.database.offline_paymentsAdapter.change_back_money_currency_codeAdapter.decode(it) }
      array[20] = cursor.getString(20)
      array[21] = cursor.getString(21)
      array[22] = cursor.getString(22)
      array[23] = cursor.getLong(23)
      array[24] = cursor.getString(24)
          ?.let { impl.database.offline_paymentsAdapter.source_fee_money_currency_codeAdapter.decode(it) }
      array[25] = impl.database.offline_paymentsAdapter.statusAdapter.decode(cursor.getString(25)!!)
      array[26] = cursor.getString(26)?.let { impl.database.offline_paymentsAdapter.card_brandAdapter.decode(it) }
      array[27] = cursor.getString(27)?.let { impl.database.offline_paymentsAdapter.card_co_brandAdapter.decode(it) }
      array[28] = cursor.getString(28)
      array[29] = cursor.getLong(29)
      array[30] = cursor.getLong(30)
      array[31] = cursor.getString(31)
      array[32] = cursor.getString(32)
      array[33] = cursor.getString(33)
      array[34] = cursor.getString(34)?.let { impl.database.offline_paymentsAdapter.entry_methodAdapter.decode(it) }
      // Unlike the other adapted columns, the payload is stored as a blob, so it is read with
      // getBytes before decoding.
      array[35] = cursor.getBytes(35)
          ?.let { impl.database.offline_paymentsAdapter.payment_payloadAdapter.decode(it) }
      // The four trailing identifier and version columns are required, so any NULL among them
      // throws before mapper is invoked.
      val idempotency_key = cursor.getString(36)!!
      array[36] = idempotency_key
      val application_id = cursor.getString(37)!!
      array[37] = application_id
      val reader_sdk_version = cursor.getString(38)!!
      array[38] = reader_sdk_version
      val square_version = cursor.getString(39)!!
      array[39] = square_version
      array[40] = cursor.getString(40)
          ?.let { impl.database.offline_paymentsAdapter.uploaded_atAdapter.decode(it) }
    })
  }
}
