package com.squareup.ui.market.core.components.properties

/** Properties of a Market header. */
public object Header {
  /** What the header heads: its navigation button and title layout follow from it. */
  public enum class Variant { PARENT, MODAL, MULTI_STEP, MODAL_COMPACT, CHILD }

  /** COMPACT: one centred title in the top bar. LARGE: a large title under the top bar. */
  public enum class TitleLayoutMode { COMPACT, LARGE }
}
