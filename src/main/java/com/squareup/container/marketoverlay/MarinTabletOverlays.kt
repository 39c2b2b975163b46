package com.squareup.container.marketoverlay

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.squareup.container.PosLayering
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.navigation.AndroidOverlay
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.navigation.OverlayDialogFactory
import com.squareup.workflow1.ui.navigation.OverlayDialogHolder
import kotlin.reflect.KClass

/** Which of the two card layers of the tablet container a Marin card shows in. */
enum class MarinCardLayer { INNER, OUTER }

/** The darkening scrim under a Marin card on a tablet, in the card's [layer]. */
class MarinTabletScrimOverlay(
  val name: String?,
  val layer: MarinCardLayer,
) : AndroidOverlay<MarinTabletScrimOverlay>, ModalOverlay {
  override val dialogFactory: OverlayDialogFactory<MarinTabletScrimOverlay> =
    object : OverlayDialogFactory<MarinTabletScrimOverlay> {
      override val type: KClass<in MarinTabletScrimOverlay> = MarinTabletScrimOverlay::class

      override fun buildDialog(
        initialRendering: MarinTabletScrimOverlay,
        initialEnvironment: ViewEnvironment,
        context: Context
      ): OverlayDialogHolder<MarinTabletScrimOverlay> {
        val dialog = Dialog(context)
        dialog.setContentView(View(context))
        dialog.setCancelable(false)
        dialog.window!!.run {
          setBackgroundDrawable(ColorDrawable(SCRIM_COLOR))
          setLayout(MATCH_PARENT, MATCH_PARENT)
        }
        return OverlayDialogHolder(initialEnvironment, dialog) { _, _ -> }
      }
    }

  private companion object {
    const val SCRIM_COLOR = 0x66000000
  }
}

/** A Marin card on a tablet: its [content] in a card, centred and as tall as the window. */
class MarinTabletCardOverlay<C : Screen>(
  content: C,
  val layer: MarinCardLayer,
  override val name: String? = null,
) : MarketOverlay<C>(content), AndroidOverlay<MarinTabletCardOverlay<C>>, ModalOverlay {
  override fun <U : Screen> map(transform: (C) -> U): MarinTabletCardOverlay<U> =
    MarinTabletCardOverlay(transform(content), layer, name)

  override val dialogFactory: OverlayDialogFactory<MarinTabletCardOverlay<C>> =
    OverlayDialogFactory.invoke { overlay, initialEnvironment, context, theme ->
      MarketAlertContainer(context, theme, marinSupport = true)
        .setContentForDialog(overlay.content, initialEnvironment)
        .place(Gravity.CENTER, WRAP_CONTENT, MATCH_PARENT)
    }
}

/** A Market stack: [body], with the legacy [dialog] (if any) in the dialog layer above it. */
fun marketStack(
  body: LayerRendering,
  dialog: LayerRendering? = null,
): Map<PosLayering, LayerRendering> =
  if (dialog == null) {
    mapOf(PosLayering.BODY to body)
  } else {
    mapOf(PosLayering.BODY to body, PosLayering.DIALOG to dialog)
  }
