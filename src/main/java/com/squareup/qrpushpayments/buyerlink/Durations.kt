package com.squareup.qrpushpayments.buyerlink

import org.threeten.bp.Duration

/** This many seconds. */
internal val Int.seconds: Duration get() = Duration.ofSeconds(toLong())
