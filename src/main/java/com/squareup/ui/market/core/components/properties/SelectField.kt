package com.squareup.ui.market.core.components.properties

public object SelectField {
  /** How a select field's options show their choice: no mark, one radio, or checkboxes. */
  public enum class Variant { Default, SingleSelect, MultiSelect }
}
