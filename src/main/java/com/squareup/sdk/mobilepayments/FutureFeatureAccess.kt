/*
 * A singleton grouping four operations that each take an Android Context; getFlags returns a map
 * of strings to strings.
 */
package com.squareup.sdk.mobilepayments

import android.content.Context
import com.squareup.sdk.mobilepayments.payment.Money

object FutureFeatureAccess {
    fun cleanDb(context: Context) {
    }

    fun fillDb(context: Context) {
    }

    fun getFlags(context: Context): Map<String, String> {
        return mapOf()
    }

    fun doR(context: Context, amount: Money, paymentId: String, isSnpr: Boolean) {
    }
}
