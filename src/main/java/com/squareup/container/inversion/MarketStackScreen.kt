/*
 * Holds a body screen and a stack of market overlays, and turns them into a BodyAndOverlaysScreen
 * that the workflow UI can show. The `converted` form, with navigation logging added, is built
 * once per instance, so `copy`, `mapBody` and `mapOverlays` each produce a freshly converted
 * stack. The view factory renders that converted form. On each update it may mark a modal as
 * visible in the environment, swap sheet and card overlays according to the content's legacy
 * screen hint, and on non-phone sizes split each card into a scrim overlay plus a tablet card
 * overlay. The built view also gets a back handler dispatcher that its children share.
 */
package com.squareup.container.inversion

import com.squareup.container.Loggable
import com.squareup.container.getLogString
import com.squareup.container.marketoverlay.DialogModal
import com.squareup.container.marketoverlay.FullModal
import com.squareup.container.marketoverlay.LegacyDialog
import com.squareup.container.marketoverlay.MarinCard
import com.squareup.container.marketoverlay.MarinCardLayer
import com.squareup.container.marketoverlay.MarinOuterCard
import com.squareup.container.marketoverlay.MarinSheet
import com.squareup.container.marketoverlay.MarinTabletCardOverlay
import com.squareup.container.marketoverlay.MarinTabletScrimOverlay
import com.squareup.container.marketoverlay.MarketOverlay
import com.squareup.container.marketoverlay.PartialModal
import com.squareup.container.marketoverlay.SheetModal
import com.squareup.container.marketoverlay.ViewBasedBladeOverlay
import com.squareup.container.marketoverlay.noOpOnCancel
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.workflow.pos.MarketModalStyle
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.toLegacyScreenHint
import com.squareup.workflow.pos.ui.HandlesBack
import com.squareup.workflow.pos.ui.setBackHandlerDispatcherForChildren
import com.squareup.workflow1.ui.AndroidScreen
import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.ScreenViewFactory
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.map
import com.squareup.workflow1.ui.navigation.BackStackScreen
import com.squareup.workflow1.ui.navigation.BodyAndOverlaysScreen
import com.squareup.workflow1.ui.navigation.ModalOverlay
import com.squareup.workflow1.ui.toViewFactory

/**
 * Container for a body screen to be displayed and any [MarketOverlay]s that overlay it at any given
 * time.
 */
public data class MarketStackScreen<B : Screen, O : Screen>(
  /**
   * Rendering of current screen, which will be the lowest one if [overlays] are present, otherwise
   * the top-most full-screen one.
   */
  val body: B,
  /**
   * Overlays shown above [body].
   */
  val overlays: List<MarketOverlay<O>> = listOf(),
  /**
   * Name of layer, part of the [compatibilityKey].
   */
  val layerName: String = "MarketStack-unnamed",
  /**
   * If `true` and any of the overlays is a [ModalOverlay], a [PosModalConfig] reporting a visible
   * modal is added to the environment when the stack is shown.
   */
  val reportModalStatus: Boolean = true
) : AndroidScreen<MarketStackScreen<B, O>>, Loggable, Compatible {

  /** Overlays can be supplied as varargs; `null` entries are dropped. */
  @Suppress("FunctionName")
  public constructor(
    body: B,
    vararg overlays: MarketOverlay<O>?,
    layerName: String = "MarketStack-unnamed",
    reportModalStatus: Boolean = true
  ) : this(body, overlays.filterNotNull().toList(), layerName, reportModalStatus)

  /**
   * Stacks with the same class and `layerName` are updated in place, while a different `layerName`
   * makes the container replace the view; for example, the default gives
   * "com.squareup.container.inversion.MarketStackScreen+MarketStack-unnamed".
   */
  override val compatibilityKey: String
    get() = "${this::class.qualifiedName}+$layerName"

  /**
   * The equivalent [BodyAndOverlaysScreen], with navigation logging added to the [body] and the
   * content of every overlay other than a [LegacyDialog] or [NonMarketOverlaySmuggler] converted.
   */
  private val converted: BodyAndOverlaysScreen<*, *> =
    BodyAndOverlaysScreen(
      addNavigationLogging(body),
      overlays.map {
        // These two overlay kinds pass through untouched, so their content is neither given
        // navigation logging nor sent through `convertContent`.
        val skip = it is LegacyDialog || it is NonMarketOverlaySmuggler<*>
        if (skip) it else it.map { content -> convertContent(content) }
      },
      layerName
    )

  /**
   * Keeps `overlays`, `layerName` and `reportModalStatus`; the new instance recomputes `converted`
   * from the transformed body.
   */
  public fun <T : Screen> mapBody(transform: (B) -> T): MarketStackScreen<T, O> =
    MarketStackScreen(transform(body), overlays, layerName, this.reportModalStatus)

  /**
   * Each overlay keeps its type and position in the list; only its content is transformed.
   */
  public fun <T : Screen> mapOverlays(transform: (O) -> T): MarketStackScreen<B, T> =
    MarketStackScreen(
      body, overlays.map { it.map(transform) }, layerName, reportModalStatus
    )

  override val viewFactory: ScreenViewFactory<MarketStackScreen<B, O>> =
    ScreenViewFactory.fromCode { initialRendering, initialEnvironment, context, container ->
      val transform = { screen: MarketStackScreen<B, O> -> screen.converted }
      // The initial rendering fixes the view factory type, and `map` applies the same conversion
      // to every later rendering, with `showSource` able to rewrite each one before it is shown.
      val holder = transform(initialRendering).toViewFactory(initialEnvironment)
        .map(
          transform,
          showSource = { _, marketStackScreen, _, environment, showUnwrappedScreen ->
            val modifiedEnv = environment.let { incomingEnvironment ->
              if (!marketStackScreen.reportModalStatus) return@let incomingEnvironment
              // This checks the overlays as passed in, before the legacy-hint replacement below,
              // so only overlays that already implement ModalOverlay count.
              val hasModal = marketStackScreen.overlays.any { it is ModalOverlay }
              if (hasModal) {
                // The flag is only ever set to true here; when there is no modal, the incoming
                // environment is used unchanged, including any PosModalConfig it already carries.
                incomingEnvironment + (PosModalConfig to PosModalConfig(modalIsVisible = true))
              } else {
                incomingEnvironment
              }
            }

            // Handle MarinSheet, MarinCard, MarinOuterCard overlays
            var newOverlays =
              marketStackScreen.overlays.map { overlay: MarketOverlay<O> ->
                when (overlay) {
                  is MarinSheet, is MarinCard, is MarinOuterCard ->
                    replacePerLegacyScreenHint(overlay, environment) ?: overlay
                  else -> overlay
                }
              }
            val newBody = marketStackScreen.copy(overlays = newOverlays)

            // Use the tablet BodyAndOverlays if we're not on phones.
            val displayingOverlays =
              if (modifiedEnv[ScreenSizeKey].isPhone) {
                // On phones the converted overlays are shown as they are, with no scrim or tablet
                // card split.
                newBody.converted
              } else {
                // For example, overlays [MarinCard "a", X] become [scrim "a" INNER, tablet card
                // "a" INNER, X]. Each scrim sits directly below its card, and the card content is
                // wrapped in a back stack.
                BodyAndOverlaysScreen(
                  newBody.converted.body,
                  newBody.converted.overlays.flatMap {
                    when (it) {
                      is MarinCard<*> -> listOf(
                        MarinTabletScrimOverlay(it.name, MarinCardLayer.INNER),
                        MarinTabletCardOverlay(
                          content = it.content.asBackStack(),
                          layer = MarinCardLayer.INNER,
                          name = it.name
                        )
                      )

                      is MarinOuterCard<*> -> listOf(
                        MarinTabletScrimOverlay(it.name, MarinCardLayer.OUTER),
                        MarinTabletCardOverlay(
                          content = it.content.asBackStack(), layer = MarinCardLayer.OUTER,
                          name = it.name
                        )
                      )

                      else -> listOf(it)
                    }
                  },
                  newBody.layerName
                )
              }
            showUnwrappedScreen(displayingOverlays, modifiedEnv)
          }
        )
        .buildView(initialRendering, initialEnvironment, context, container)

      // A single dispatcher is created per built view, not per update, so it persists across
      // renderings.
      val dispatcher = RealPosBackHandlerDispatcher().apply { setName { "MarketStackScreen" } }
      HandlesBack.Helper.setBackHandler(holder.view, dispatcher)
      // This registers the same dispatcher for child views, so back presses inside the stack are
      // routed through it.
      holder.view.setBackHandlerDispatcherForChildren(dispatcher)
      holder
    }

  override fun toLogString(): String =
    // Use the top overlay's log string if it has one, otherwise the body's.
    overlays.lastOrNull()?.content?.getLogString() ?: body.getLogString()

  /**
   * Returns null when the content has no legacy hint or the hint has `useMarketDesign` false, and
   * the caller then keeps the original overlay. The chosen overlay reuses the original content and
   * name.
   */
  @Suppress("DEPRECATION")
  internal fun replacePerLegacyScreenHint(
    marketOverlay: MarketOverlay<O>,
    env: ViewEnvironment
  ): MarketOverlay<O>? = marketOverlay.content.toLegacyScreenHint(env)
    ?.takeIf { it.useMarketDesign }
    ?.let {
      when (it.marketModalStyle) {
        // Only MarinSheet, MarinCard and MarinOuterCard reach this method, so in practice the
        // error below is thrown for a MarinCard whose hint has no modal style.
        MarketModalStyle.DO_NOT_USE_SLOT_DEPENDENT -> {
          // No market modal style, check what market layer we are in.
          when (marketOverlay) {
            is MarinOuterCard -> DialogModal(marketOverlay.content, marketOverlay.name)
            is MarinSheet -> SheetModal(marketOverlay.content, marketOverlay.name, noOpOnCancel)
            else -> error(
              "Body of $marketOverlay has a legacy ScreenHint(useMarketDesign = true) but did not specify a marketLayer value."
            )
          }
        }

        MarketModalStyle.BLADE_MODAL ->
          ViewBasedBladeOverlay(marketOverlay.content, marketOverlay.name, noOpOnCancel)

        // This style and COMPOSE_SHEET_MODAL below both produce the same SheetModal with a no-op
        // cancel.
        MarketModalStyle.SHEET_MODAL ->
          SheetModal(marketOverlay.content, marketOverlay.name, noOpOnCancel)

        MarketModalStyle.COMPOSE_SHEET_MODAL ->
          SheetModal(marketOverlay.content, marketOverlay.name, noOpOnCancel)

        MarketModalStyle.PARTIAL_MODAL ->
          PartialModal(marketOverlay.content, name = marketOverlay.name)

        // This differs from PARTIAL_MODAL only by passing `true` as the second argument.
        MarketModalStyle.PARTIAL_MODAL_FULL_HEIGHT ->
          PartialModal(marketOverlay.content, true, name = marketOverlay.name)

        MarketModalStyle.FULL_MODAL ->
          FullModal(marketOverlay.content, name = marketOverlay.name)

        MarketModalStyle.DIALOG_MODAL -> DialogModal(marketOverlay.content, marketOverlay.name)
      }
    }

  /** Wrap the receiver screen in a [BackStackScreen] if it isn't one already */
  private fun Screen.asBackStack(): BackStackScreen<*> =
    (this as? BackStackScreen<*> ?: BackStackScreen(this))

  companion object {

    /**
     * @param dialogFactoryStyleRendering If not null, it is added as a [LegacyDialog] after the
     * other overlays.
     */
    @Deprecated("Use MarketStackScreen constructor directly")
    @Suppress("FunctionName")
    fun forStack(
      body: Screen,
      overlay1: MarketOverlay<*>? = null,
      overlay2: MarketOverlay<*>? = null,
      overlay3: MarketOverlay<*>? = null,
      dialogFactoryStyleRendering: LayerRendering? = null,
      layerName: String = "MarketStack-unnamed"
    ): MarketStackScreen<*, *> {
      // Overlays keep the order overlay1, overlay2, overlay3, with nulls dropped, and any
      // LegacyDialog comes last, so it is the top overlay used by `toLogString`.
      // `reportModalStatus` keeps its default of true.
      return MarketStackScreen(
        body,
        overlays =
          listOfNotNull<MarketOverlay<Screen>>(overlay1, overlay2, overlay3) +
              listOfNotNull<MarketOverlay<Screen>>(dialogFactoryStyleRendering?.let { LegacyDialog(it) }),
        layerName = layerName
      )
    }
  }
}
