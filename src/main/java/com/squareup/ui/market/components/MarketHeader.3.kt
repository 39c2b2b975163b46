package com.squareup.ui.market.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.squareup.ui.market.core.components.defaults.HeaderDefaults
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.core.theme.styles.MarketHeaderStyle
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet

/**
 * String-based header: wraps the given strings in [TextValue]s and forwards to the
 * [TextValue]-based [MarketHeader].
 */
@Composable
fun MarketHeader(
    title: String,
    modifier: Modifier = Modifier,
    longTitle: String = title,
    titleLayoutMode: Header.TitleLayoutMode = Header.TitleLayoutMode.LARGE,
    eyebrow: String? = null,
    paragraph: String? = null,
    leadingAccessory: MarketHeader.LeadingAccessory? = null,
    titleAccessory: MarketHeader.TitleAccessory? = null,
    trailingAccessory: MarketHeader.TrailingAccessory? = null,
    maxLines: Int = HeaderDefaults[titleLayoutMode].maxLines,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    style: MarketHeaderStyle = MarketContext.marketStylesheet().headerStyle()
) = MarketHeader(
    TextValue(title),
    modifier,
    TextValue(longTitle),
    titleLayoutMode,
    eyebrow?.let { TextValue(it) },
    paragraph?.let { TextValue(it) },
    leadingAccessory,
    titleAccessory,
    trailingAccessory,
    maxLines,
    overflow,
    style
)

/**
 * Lays out the top part of a navigation header, using the compact or large layout
 * depending on [titleLayoutMode].
 */
@Composable
fun MarketNavigationHeaderScaffold(
    titleLayoutMode: Header.TitleLayoutMode,
    leadingAccessory: MarketHeader.LeadingAccessory?,
    title: TextValue,
    titleAccessory: MarketHeader.TitleAccessory?,
    eyebrow: TextValue?,
    maxLines: Int,
    overflow: TextOverflow,
    trailingAccessory: MarketHeader.TrailingAccessory?,
    style: MarketHeaderStyle,
    hasBottomTitle: Boolean,
    topTitleIsVisible: Boolean,
    modifier: Modifier = Modifier
) {
    when (titleLayoutMode) {
        // Compact mode shows no title accessory and ignores hasBottomTitle and topTitleIsVisible,
        // so the top title never fades here.
        Header.TitleLayoutMode.COMPACT -> {
            MarketHeaderCompactTopContent(
                leadingAccessory = leadingAccessory,
                title = title,
                eyebrow = eyebrow,
                maxLines = maxLines,
                overflow = overflow,
                trailingAccessory = trailingAccessory,
                style = style,
                modifier = modifier
            )
        }
        // The fade state lives only in this branch. On first composition, or after switching back
        // from COMPACT, it starts at its target, so the title appears or hides at once without
        // fading. Later changes to topTitleIsVisible fade it over style.topTextFadeDuration.
        Header.TitleLayoutMode.LARGE -> {
            // Fades the top title in and out as its visibility changes.
            val animatedTopTitleVisibility by animateFloatAsState(
                targetValue = if (topTitleIsVisible) 1f else 0f,
                animationSpec = tween(durationMillis = style.topTextFadeDuration.toInt()),
                label = "topTitleVisibility"
            )
            // The visibility goes in as a lambda, so the animated value is read only where the
            // large content calls it. Each animation frame then does not recompose this scaffold.
            MarketHeaderLargeTopContent(
                leadingAccessory = leadingAccessory,
                title = title,
                titleAccessory = titleAccessory,
                eyebrow = eyebrow,
                maxLines = maxLines,
                overflow = overflow,
                trailingAccessory = trailingAccessory,
                hasBottomTitle = hasBottomTitle,
                topTitleVisibility = { animatedTopTitleVisibility },
                style = style,
                modifier = modifier
            )
        }
    }
}
