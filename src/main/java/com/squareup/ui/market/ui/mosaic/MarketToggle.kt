/*
 * Builds and binds an Android Switch for a toggle model. The switch is sized from the style's
 * layout, and its platform track is made transparent so the background rectangle shows through as
 * the track. The thumb is a circle drawn in layers as tall as the toggle. Style is read only in
 * createView, so canUpdateTo refuses a model with a different style. doBind pushes enabled and
 * checked state on every bind and guards the change listener against firing during binding.
 */
package com.squareup.ui.market.ui.mosaic

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.Switch
import com.squareup.ui.market.core.theme.styles.MarketToggleStyle
import com.squareup.ui.market.ui.drawables.layers
import com.squareup.ui.model.resources.calculate
import com.squareup.ui.model.resources.mpx
import com.squareup.ui.mosaic.core.DrawableModelContext
import com.squareup.ui.mosaic.core.DrawableModels
import com.squareup.ui.mosaic.core.StandardUiModel
import com.squareup.ui.mosaic.core.StandardViewRef
import com.squareup.ui.mosaic.core.ViewRef
import com.squareup.ui.mosaic.core.ifChangedOrNew
import com.squareup.ui.mosaic.drawables.circle
import com.squareup.ui.mosaic.drawables.rectangle
import kotlin.sequences.Sequence
import kotlin.sequences.emptySequence

/**
 * Toggle (switch) component.
 */
@Deprecated("Mosaic is deprecated. Use Market. See go/mosaicDeprecation")
object MarketToggle {
  @Deprecated("Mosaic is deprecated. Use Market. See go/mosaicDeprecation")
  data class Model<P : Any>(
    override val params: P,
    var isEnabled: Boolean,
    var isChecked: Boolean,
    var onClick: () -> Unit,
    var style: MarketToggleStyle
  ) : StandardUiModel<Switch, P>() {
    override fun createViewRef(context: Context): ViewRef<*, *> = Ref(context)
  }

  class Ref(context: Context) : StandardViewRef<Model<*>, Switch>(context) {
    override val children: Sequence<ViewRef<*, *>> = emptySequence()

    override fun createView(
      context: Context,
      model: Model<*>
    ): Switch = Switch(context).apply {
      val layout = model.style.layout
      val height = layout.height.toSize(context)
      val width = layout.width.toSize(context)
      minWidth = width
      maxWidth = width
      minHeight = height
      maxHeight = height

      val horizontalPadding = layout.horizontalPadding.toOffset(context)
      // The switch's minimum width excludes both side paddings, e.g. width 52 and padding 2 give
      // 48.
      switchMinWidth = width - (horizontalPadding * 2)
      setPadding(horizontalPadding, 0, horizontalPadding, 0)

      // Clears the default track drawable; the track is drawn by the background instead.
      trackDrawable = ColorDrawable(Color.TRANSPARENT)

      background = DrawableModels.drawable {
        base(model.style)
      }.toDrawable(context)

      // Thumb diameter is the height minus both paddings, e.g. height 32 and padding 2 give 28;
      // its container keeps the full height.
      val thumbSize = calculate(context) { layout.height - layout.horizontalPadding * 2 }
      val thumbContainerHeight = calculate(context) { layout.height }

      thumbDrawable = DrawableModels.drawable {
        layers(thumbSize, thumbContainerHeight) {
          leftTop(0.mpx, 0.mpx) {
            thumb(model.style)
          }
        }
      }.toDrawable(context)
    }

    override fun canUpdateTo(
      currentModel: Model<*>,
      newModel: Model<*>
    ): Boolean {
      // Style is applied only when the view is created, so doBind cannot carry a style change onto
      // an existing view.
      return super.canUpdateTo(currentModel, newModel) && currentModel.style == newModel.style
    }

    override fun doBind(
      oldModel: Model<*>?,
      newModel: Model<*>
    ) {
      super.doBind(oldModel, newModel)
      androidView.isEnabled = newModel.isEnabled
      androidView.isChecked = newModel.isChecked

      // ifChangedOrNew is handed the old and new onClick, so replacing the lambda installs a
      // listener that calls the new handler.
      ifChangedOrNew(
        oldModel?.onClick,
        newModel.onClick
      ) { handler ->
        androidView.setOnCheckedChangeListener { _, _ ->
          if (!isBinding()) {
            // Skipped while binding, so assigning isChecked from the model does not invoke
            // onClick.
            handler()
          }
        }
      }
    }

    private fun DrawableModelContext.base(style: MarketToggleStyle) {
      rectangle { baseRectangle(style) }
    }

    private fun DrawableModelContext.thumb(style: MarketToggleStyle) {
      circle { thumbCircle(style) }
    }
  }
}
