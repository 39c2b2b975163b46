@file:JvmName("PosEnvironment")

package com.squareup.workflow.pos

import android.view.View
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.util.Views
import com.squareup.workflow1.ui.ViewEnvironment

/** Keeps [environment] on this view, for legacy views under it to read. */
fun View.setPosEnvironment(environment: ViewEnvironment) {
  setTag(R.id.pos_view_environment, environment)
}

/** The environment kept on this view or its nearest ancestor; null when there is none. */
fun View.findPosEnvironment(): ViewEnvironment? =
  Views.findInheritedTag(this, R.id.pos_view_environment) as ViewEnvironment?
