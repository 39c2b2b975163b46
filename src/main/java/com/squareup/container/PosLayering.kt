package com.squareup.container

import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow.pos.legacy.MarketScreen

/**
 * Defines the possible z-ordered layers in which screens might be placed.
 */
enum class PosLayering {
  /**
   * Declaration order is the z-order from bottom to top, so MASTER has ordinal 0 and DIALOG
   * ordinal 5. Reordering these entries changes both valuesTopToBottom and the stacking.
   */
  MASTER, BODY, CARD, SHEET, CARD_OVER_SHEET, DIALOG;

  companion object {
    /**
     * Holds the same entries in reverse, so DIALOG comes first and MASTER last.
     */
    internal val valuesTopToBottom: List<PosLayering> by lazy {
      values().reversed()
    }

    /**
     * Market dialogs sit in CARD_OVER_SHEET, below DIALOG, rather than in DIALOG itself.
     */
    val MARKET_DIALOG = CARD_OVER_SHEET
    val MARKET_SHEET = SHEET

    /**
     * The order of this array sets which slot each extra market layer fills: the first goes to
     * CARD, the second to SHEET, the third to CARD_OVER_SHEET.
     */
    private val marketSlots = arrayOf(CARD, MARKET_SHEET, MARKET_DIALOG)

    /**
     * Returns a map representing a stack where [master] is on the left side of the screen
     * and [detail] is on the right side. There is no sheet, card, or dialog on top of those
     * two screens.
     */
    fun masterDetailScreen(
      master: LayerRendering,
      detail: LayerRendering
    ): Map<PosLayering, LayerRendering> = mapOf(
        MASTER to master,
        BODY to detail
    )

    /**
     * Returns a map representing a stack where [screen] occupies the body and nothing is
     * on top of that.
     */
    @JvmStatic
    fun bodyScreen(screen: LayerRendering): Map<PosLayering, LayerRendering> = mapOf(
        BODY to screen
    )

    /**
     * Returns a map representing a stack with [body] and [card], and no sheet, dialog, etc.
     */
    fun cardStack(
      body: LayerRendering,
      card: LayerRendering
    ): Map<PosLayering, LayerRendering> = mapOf(
        BODY to body,
        CARD to card
    )

    /**
     * Returns a map representing a stack consisting of the corresponding screen at each
     * layering with nil screens omitted.
     */
    fun sheetStack(
      body: LayerRendering,
      card: LayerRendering? = null,
      sheet: LayerRendering
    ): Map<PosLayering, LayerRendering> = buildMap(3) {
      // The map keeps insertion order, not z-order, so here the card entry iterates after the
      // sheet entry. The keys alone decide the stacking.
      put(BODY, body)
      put(SHEET, sheet)

      if (card != null) {
        put(CARD, card)
      }
    }

    /**
     * Returns a map representing a stack consisting of the corresponding screen at each
     * layering with nil screens omitted.
     */
    @JvmStatic
    fun dialogStack(
      body: LayerRendering,
      card: LayerRendering? = null,
      sheet: LayerRendering? = null,
      dialog: LayerRendering
    ): Map<PosLayering, LayerRendering> = buildMap(4) {
      put(BODY, body)
      put(DIALOG, dialog)

      if (card != null) {
        put(CARD, card)
      }

      if (sheet != null) {
        put(SHEET, sheet)
      }
    }

    /**
     * Returns a stack with the body and each given layer filled; nil layers are omitted.
     */
    @JvmStatic
    fun fullStack(
      body: LayerRendering,
      master: LayerRendering? = null,
      card: LayerRendering? = null,
      sheet: LayerRendering? = null,
      cardOverSheet: LayerRendering? = null,
      dialog: LayerRendering? = null
    ): Map<PosLayering, LayerRendering> = buildMap(6) {
      put(BODY, body)
      if (master != null) put(MASTER, master)
      if (card != null) put(CARD, card)
      if (sheet != null) put(SHEET, sheet)
      if (cardOverSheet != null) put(CARD_OVER_SHEET, cardOverSheet)
      if (dialog != null) put(DIALOG, dialog)
    }

    /** Returns a stack with just the indicated layers' screens. */
    @JvmStatic
    fun partial(vararg pairs: Pair<PosLayering, LayerRendering>): Map<PosLayering, LayerRendering> =
      mapOf(*pairs)

    /**
     * Returns a map representing a stack with [body], and optionally [sheet] and [dialog];
     * the dialog is placed in the card-over-sheet layer.
     */
    @Deprecated(
        "Use marketStack instead.",
        ReplaceWith(
            "marketStack",
            "com.squareup.container.marketoverlay.marketStack"
        )
    )
    /**
     * The dialog goes into CARD_OVER_SHEET, matching MARKET_DIALOG.
     */
    fun marketFullStack(
      body: MarketScreen,
      sheet: MarketScreen? = null,
      dialog: MarketScreen? = null
    ): Map<PosLayering, LayerRendering> = fullStack(
        body = body,
        sheet = sheet,
        cardOverSheet = dialog
    )

    /** Convenience for Market's stacks, which can have up to 4 layers. */
    @Deprecated(
        "Use com.squareup.container.marketoverlay.marketStack instead.",
        ReplaceWith(
            "marketStack",
            "com.squareup.container.marketoverlay.marketStack"
        )
    )
    fun marketStack(
      body: LayerRendering,
      vararg layers: LayerRendering
    ): Map<PosLayering, LayerRendering> {
      // More than three extra layers fails with IllegalArgumentException.
      require(layers.size <= marketSlots.size) {
        "Cannot place more than ${marketSlots.size} market layers."
      }
      return buildMap(layers.size + 1) {
        put(BODY, body)
        // zip stops at the shorter input, so slots fill from the bottom with none skipped. For
        // example, two layers fill CARD and SHEET and leave CARD_OVER_SHEET empty.
        for ((pl, layer) in marketSlots zip layers) {
          put(pl, layer)
        }
      }
    }

    /** Returns an empty map representing a stack with no screens. */
    fun wait(): Map<PosLayering, LayerRendering> = emptyMap()
  }
}
