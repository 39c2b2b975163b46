package com.squareup.mosaic.components

import android.content.Context
import android.os.Parcelable
import android.view.View
import com.squareup.noho.nightMode
import com.squareup.ui.mosaic.core.ViewRef
import com.squareup.ui.mosaic.core.castAndBind
import com.squareup.ui.mosaic.core.toView
import kotlin.sequences.Sequence

/**
 * [ViewRef] that wraps another view in night mode.
 */
class NightModeViewRef(context: Context) :
  ViewRef<NightModeUiModel<*>, View>() {

  // Night-mode view creates a Night-mode variant of the current Context for its children to use
  // (in toView below). Night mode only works if applied to a Context or View.
  private val nightContext = context.nightMode()

  private var innerViewRef: ViewRef<*, *>? = null

  /**
   * This and children, saveInstanceState and restoreInstanceState throw NullPointerException
   * before the first doBind.
   */
  override val androidView get() = innerViewRef!!.androidView

  override fun canUpdateTo(
    currentModel: NightModeUiModel<*>,
    newModel: NightModeUiModel<*>
  ): Boolean = innerViewRef!!.canAccept(newModel.innerModel!!)

  override fun doBind(
    oldModel: NightModeUiModel<*>?,
    newModel: NightModeUiModel<*>
  ) {
    val newInnerModel = newModel.innerModel!!
    val currentViewRef = innerViewRef
    // Later binds rebind the existing inner ref. Only the first bind builds one, with
    // nightContext, so its views always get the night-mode context.
    innerViewRef = if (currentViewRef != null) {
      currentViewRef.castAndBind(newInnerModel)
      currentViewRef
    } else {
      newInnerModel.toView(nightContext)
    }
  }

  override val children: Sequence<ViewRef<*, *>>
    get() = sequenceOf(innerViewRef!!)

  override fun saveInstanceState(): Parcelable? {
    return innerViewRef!!.saveInstanceState()
  }

  override fun restoreInstanceState(parcelable: Parcelable) {
    innerViewRef!!.restoreInstanceState(parcelable)
  }
}
