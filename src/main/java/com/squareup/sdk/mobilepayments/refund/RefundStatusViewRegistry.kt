package com.squareup.sdk.mobilepayments.refund

import com.squareup.workflow1.ui.ViewRegistry

/** The view factories of the screens the refund activity shows. */
interface RefundStatusViewRegistry : ViewRegistry
