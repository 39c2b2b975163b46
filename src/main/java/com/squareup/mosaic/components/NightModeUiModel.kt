/*
 * Holds params plus at most one inner model, and renders them through a NightModeViewRef. add
 * accepts one inner model and rejects a second through require. checkInitialized then fails if no
 * model was ever added.
 */
package com.squareup.mosaic.components

import android.content.Context
import com.squareup.ui.mosaic.core.LateLocals
import com.squareup.ui.mosaic.core.Locals
import com.squareup.ui.mosaic.core.UiModel
import com.squareup.ui.mosaic.core.UiModelContext
import com.squareup.ui.mosaic.core.ViewRef

/**
 * A [UiModel] wrapper that wraps another [UiModel] in a night mode
 */
data class NightModeUiModel<P : Any>(
  override val params: P,
  @PublishedApi internal var innerModel: UiModel<P>? = null,
) : UiModel<P>(), UiModelContext<P>, LateLocals {
  /**
   * lateinit, so it must be assigned before it is first read.
   */
  override lateinit var locals: Locals

  override fun createViewRef(context: Context): ViewRef<*, *> = NightModeViewRef(context)

  override fun add(model: UiModel<P>) {
    require(innerModel == null) {
      "Expected NightModel to only have one inner model, but got $model."
    }

    innerModel = model
  }

  override fun createParams() = params

  fun checkInitialized() {
    requireNotNull(innerModel) { "Expected NightModel to get an inner model." }
  }
}
