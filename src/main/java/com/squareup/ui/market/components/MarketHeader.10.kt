/*
 * Builds preview layouts of MarketHeader for a given title, title layout mode and optional eyebrow
 * and paragraph, so the same text can be compared across accessory setups. CommonHeaderPreview
 * stacks the header bare and then with a leading back icon button. CommonButtonPreview stacks
 * variants that add a trailing button group, ending with one whose buttons use an ellipsis
 * overflow. Each function wraps its column in PreviewMarketThemes and passes its four parameters
 * unchanged to every header, so only the accessories differ between rows.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.MarketButtonGroup.ArrangementOverflow
import com.squareup.ui.market.components.MarketButtonGroup.OverflowPolicy.OverFlowAll
import com.squareup.ui.market.components.MarketButtonGroup.RowArrangement
import com.squareup.ui.market.components.MarketHeader.LeadingAccessory
import com.squareup.ui.market.components.MarketHeader.TrailingAccessory
import com.squareup.ui.market.core.components.properties.Header
import com.squareup.ui.market.preview.PreviewMarketThemes
import com.squareup.ui.market.preview.previewBackButtonIcon

/**
 * Eyebrow and paragraph default to null, so a caller can preview a header with only a title; both
 * headers below receive the same four values.
 */
@Composable
private fun CommonHeaderPreview(
    title: String,
    titleLayoutMode: Header.TitleLayoutMode,
    eyebrow: String? = null,
    paragraph: String? = null
) {
    PreviewMarketThemes {
        // Top arrangement with Start alignment packs the headers from the top-left at their own
        // heights rather than spreading them over the available space.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MarketHeader(
                title = title,
                eyebrow = eyebrow,
                paragraph = paragraph,
                titleLayoutMode = titleLayoutMode,
            )

            // A one-dp gray full-width rule marks where one header ends and the next begins,
            // making differences in height and padding between variants visible.
            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = Color.Gray)
            )

            // Same header with a leading back icon button added; its onClick is empty, since this
            // row is only here to show layout.
            MarketHeader(
                title = title,
                eyebrow = eyebrow,
                paragraph = paragraph,
                titleLayoutMode = titleLayoutMode,
                leadingAccessory = LeadingAccessory.IconButton(
                    icon = previewBackButtonIcon,
                    onClick = {},
                    contentDescription = "",
                ),
            )

            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = Color.Gray)
            )
        }
    }
}

/**
 * Takes the same parameters as CommonHeaderPreview, but every header here also gets a trailing
 * button group holding one primary button.
 */
@Composable
private fun CommonButtonPreview(
    title: String,
    titleLayoutMode: Header.TitleLayoutMode,
    eyebrow: String? = null,
    paragraph: String? = null
) {
    PreviewMarketThemes {
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Trailing accessory only: the ButtonGroup content lambda declares a single primary
            // button labelled Label, and no rowArrangement is passed.
            MarketHeader(
                title = title,
                eyebrow = eyebrow,
                paragraph = paragraph,
                titleLayoutMode = titleLayoutMode,
                trailingAccessory = TrailingAccessory.ButtonGroup(
                    content = {
                        primaryButton(
                            text = "Label",
                            onClick = {},
                        )
                    },
                ),
            )

            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = Color.Gray)
            )

            // Leading icon button and trailing group together, showing both accessories beside the
            // title at once.
            MarketHeader(
                title = title,
                eyebrow = eyebrow,
                paragraph = paragraph,
                titleLayoutMode = titleLayoutMode,
                leadingAccessory = LeadingAccessory.IconButton(
                    icon = previewBackButtonIcon,
                    onClick = {},
                    contentDescription = "",
                ),
                trailingAccessory = TrailingAccessory.ButtonGroup(
                    content = {
                        primaryButton(
                            text = "Label",
                            onClick = {},
                        )
                    },
                ),
            )

            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = Color.Gray)
            )

            MarketHeader(
                title = title,
                eyebrow = eyebrow,
                paragraph = paragraph,
                titleLayoutMode = titleLayoutMode,
                leadingAccessory = LeadingAccessory.IconButton(
                    icon = previewBackButtonIcon,
                    onClick = {},
                    contentDescription = "",
                ),
                trailingAccessory = TrailingAccessory.ButtonGroup(
                    content = {
                        primaryButton(
                            text = "Label",
                            onClick = {},
                        )
                    },
                ),
            )

            Spacer(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(color = Color.Gray)
            )

            // Unlike the rows above, this group passes RowArrangement.alignEnd with an Ellipsis
            // overflow that uses a DROPDOWN popover and the OverFlowAll policy, so this row
            // previews how the header lays out trailing buttons under that overflow setting.
            MarketHeader(
                title = title,
                eyebrow = eyebrow,
                paragraph = paragraph,
                titleLayoutMode = titleLayoutMode,
                leadingAccessory = LeadingAccessory.IconButton(
                    icon = previewBackButtonIcon,
                    onClick = {},
                    contentDescription = "",
                ),
                trailingAccessory = TrailingAccessory.ButtonGroup(
                    rowArrangement = RowArrangement.alignEnd.overflow(
                        ArrangementOverflow.Ellipsis(
                            popupType = MarketPopoverType.DROPDOWN,
                            overflowPolicy = OverFlowAll,
                        )
                    ),
                    content = {
                        primaryButton(
                            text = "Label",
                            onClick = {},
                        )
                    },
                ),
            )
        }
    }
}
