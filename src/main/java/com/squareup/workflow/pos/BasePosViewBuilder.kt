package com.squareup.workflow.pos

/**
 * The view builder of a legacy workflow runner whose screens build their own views (workflow
 * screens): it knows no keys, so it gives no hints, views or dialogs of its own ([PosViewBuilder.EMPTY]).
 */
open class BasePosViewBuilder : PosViewBuilder by PosViewBuilder.EMPTY {
  override fun toString(): String = javaClass.simpleName
}
