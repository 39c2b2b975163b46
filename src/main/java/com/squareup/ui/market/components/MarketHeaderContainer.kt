package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.squareup.ui.market.core.components.properties.Header

/** What a [MarketHeaderContainer] shows around its content. */
public object HeaderContainer {
  /** The header on top: its title and how it navigates away. */
  public sealed class HeaderData {
    public abstract val title: String

    /** A top-level screen: a large title, no navigation button. */
    public data class Parent(override val title: String) : HeaderData()

    /** A screen reached from another: a back button calling [onBackPressed]. */
    public data class Child(override val title: String, val onBackPressed: () -> Unit) : HeaderData()

    /** A modal screen: a close button calling [closeClick]. */
    public data class Modal(override val title: String, val closeClick: () -> Unit) : HeaderData()
  }

  /** Shown under the content, outside its scrolling (e.g. the screen's buttons). */
  public class Bottom(public val content: @Composable () -> Unit)
}

/**
 * A screen with a [MarketHeader] made from [header] on top, the [content] scrolling under it and
 * the [bottom] part kept at the foot.
 */
@Composable
public fun MarketHeaderContainer(
  header: HeaderContainer.HeaderData,
  modifier: Modifier = Modifier,
  horizontalAlignment: Alignment.Horizontal = Alignment.Start,
  bottom: HeaderContainer.Bottom? = null,
  content: @Composable ColumnScope.() -> Unit,
) {
  Column(modifier) {
    when (header) {
      is HeaderContainer.HeaderData.Parent ->
        MarketHeader(title = header.title, variant = Header.Variant.PARENT, modifier = Modifier.fillMaxWidth())
      is HeaderContainer.HeaderData.Child ->
        MarketHeader(header.title, Header.Variant.CHILD, Modifier.fillMaxWidth(), onNavigationClick = header.onBackPressed)
      is HeaderContainer.HeaderData.Modal ->
        MarketHeader(header.title, Header.Variant.MODAL, Modifier.fillMaxWidth(), onNavigationClick = header.closeClick)
    }
    Column(
      modifier = Modifier.weight(1f, fill = false).fillMaxWidth().verticalScroll(rememberScrollState()),
      horizontalAlignment = horizontalAlignment,
      content = content,
    )
    bottom?.content?.invoke()
  }
}
