/*
 * Maps a header's title layout mode or its variant to a shared defaults object that holds only the
 * title's maximum line count: one line when compact, three when large.
 */
package com.squareup.ui.market.core.components.defaults

import com.squareup.ui.market.core.components.properties.Header

public object HeaderDefaults {
  public data class Defaults(val maxLines: Int)

  private val compact = Defaults(maxLines = 1)
  private val large = Defaults(maxLines = 3)

  public operator fun get(titleLayoutMode: Header.TitleLayoutMode): Defaults = when (titleLayoutMode) {
    Header.TitleLayoutMode.COMPACT -> compact
    Header.TitleLayoutMode.LARGE -> large
  }

  /**
   * Each variant resolves to the same compact or large instance that the layout-mode lookup
   * returns.
   */
  public operator fun get(variant: Header.Variant): Defaults = when (variant) {
    Header.Variant.PARENT, Header.Variant.MODAL, Header.Variant.MULTI_STEP -> large
    Header.Variant.MODAL_COMPACT, Header.Variant.CHILD -> compact
  }
}
