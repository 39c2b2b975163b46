package com.squareup.sdk.mobilepayments.account.status

/**
 * Null becomes false; a non-null value is returned unchanged.
 */
fun Boolean?.orFalse(): Boolean = this ?: false

/**
 * Null becomes true, the opposite default to orFalse.
 */
fun Boolean?.orTrue(): Boolean = this ?: true
