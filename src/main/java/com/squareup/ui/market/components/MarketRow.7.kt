/*
 * Renders example MarketRow layouts for the Compose preview pane, with one annotated function per
 * accessory or style variant. Every function wraps its content in PreviewMarketThemes, so the rows
 * are drawn under whatever themes that wrapper supplies. Previews with several rows stack them in
 * a Column so that states can be compared side by side. Every callback is an empty lambda, so
 * selecting, toggling or dragging in the preview changes nothing; the selected, checked and
 * enabled arguments alone decide what is shown. No function takes parameters or shares state, so
 * each can be edited on its own.
 */
package com.squareup.ui.market.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.squareup.ui.market.preview.PreviewMarketThemes

/**
 * Pairs a selected and an unselected Radio as selectedItem in SelectedAndSubtitle rows, each with
 * a subtitle and a monochrome AvatarIcon.
 */
@Preview(name = "Radio Trailing Accessory")
@Composable
fun MarketRowRadioTrailingAccessoryPreview() {
  PreviewMarketThemes {
    Column {
      MarketRow(
        title = "Alex Sample",
        style = SelectedAndSubtitle(
          subtitle = "Currently selected",
          avatar = AvatarIcon(Glyph.PersonOnSquare, theme = AvatarIcon.Theme.MONOCHROME),
          selectedItem = Radio(selected = true, onSelectedChanged = {}),
        ),
      )
      MarketRow(
        title = "Jordan Example",
        style = SelectedAndSubtitle(
          subtitle = "Ready for 1 customer",
          avatar = AvatarIcon(Glyph.Dollar, theme = AvatarIcon.Theme.MONOCHROME),
          selectedItem = Radio(selected = false, onSelectedChanged = {}),
        ),
      )
    }
  }
}

/**
 * Same radio pair with enabled = false on both, and with no avatar or subtitle, so each row holds
 * only its title and the disabled radio.
 */
@Suppress("FunctionName")
@Preview(name = "Disabled Radio Trailing Accessory")
@Composable
fun MarketRowRadioDisabledTrailingAccessoryPreview() {
  PreviewMarketThemes {
    Column {
      MarketRow(
        title = "Option 1",
        style = SelectedAndSubtitle(
          selectedItem = Radio(selected = false, enabled = false, onSelectedChanged = {}),
        ),
      )
      MarketRow(
        title = "Option 2",
        style = SelectedAndSubtitle(
          selectedItem = Radio(selected = true, enabled = false, onSelectedChanged = {}),
        ),
      )
    }
  }
}

/**
 * Shows a checked and an unchecked Toggle as selectedItem, both beside an AvatarTile avatar.
 */
@Preview(name = "Toggle Trailing Accessory")
@Composable
fun MarketRowToggleTrailingAccessoryPreview() {
  PreviewMarketThemes {
    Column {
      MarketRow(
        title = "Enabled",
        style = SelectedAndSubtitle(
          avatar = AvatarTile(Glyph.Dollar),
          selectedItem = Toggle(checked = true, onCheckedChanged = {}),
        )
      )
      MarketRow(
        title = "Toggle",
        style = SelectedAndSubtitle(
          avatar = AvatarTile(Glyph.Dollar),
          selectedItem = Toggle(checked = false, onCheckedChanged = {}),
        )
      )
    }
  }
}

/**
 * Disabled counterpart of the toggle preview: enabled = false on both toggles shows the checked
 * and unchecked states in their disabled look, with no avatar.
 */
@Suppress("FunctionName")
@Preview(name = "Disabled Toggled Trailing Accessory")
@Composable
fun MarketRowToggleDisabledTrailingAccessoryPreview() {
  PreviewMarketThemes {
    Column {
      MarketRow(
        title = "Enabled",
        style = SelectedAndSubtitle(
          selectedItem = Toggle(enabled = false, checked = true, onCheckedChanged = {}),
        ),
      )
      MarketRow(
        title = "Toggle",
        style = SelectedAndSubtitle(
          selectedItem = Toggle(enabled = false, checked = false, onCheckedChanged = {}),
        ),
      )
    }
  }
}

/**
 * Uses the Subtitle style, where the subtitle is passed to MarketRow itself as StaticMarkdown
 * rather than inside the style, with AsyncScheduledProgress as trailingItem; the two rows differ
 * only in title and progress icon.
 */
@Suppress("FunctionName")
@Preview(name = "Drag Handle Trailing Accessory")
@Composable
fun MarketRowDragHandleTrailingAccessoryPreview() {
  PreviewMarketThemes {
    Column {
      MarketRow(
        title = "Backing up reservations",
        subtitle = StaticMarkdown("May 7, 2023 07:00 AM"),
        style = Subtitle(trailingItem = AsyncScheduledProgress(progress = MarketIcons.Positive)),
      )
      MarketRow(
        title = "Backing up bookings",
        subtitle = StaticMarkdown("May 7, 2023 07:00 AM"),
        style = Subtitle(trailingItem = AsyncScheduledProgress(progress = MarketIcons.Refresh)),
      )
    }
  }
}

/**
 * Fills both ends of the row: a DragHandle as leadingItem inside the style, plus a row-level
 * trailingAccessory wrapping a MarketIconButton; the two rows differ only in title.
 */
@Suppress("FunctionName")
@Preview(name = "Drag Handle Leading Accessory")
@Composable
fun MarketRowDragHandleLeadingAccessoryPreview() {
  PreviewMarketThemes {
    Column {
      MarketRow(
        title = "Option 1",
        style = SelectedAndSubtitle(
          avatar = AvatarTile(
            avatar = Glyph.Dollar,
            tileShape = REGULAR,
          ),
          leadingItem = DragHandle(onDragListener = {}),
        ),
        trailingAccessory = AccessoryView(view = MarketIconButton(icon = MarketIcons.Kebab)),
      )

      MarketRow(
        title = "Option 2",
        style = SelectedAndSubtitle(
          avatar = AvatarTile(
            avatar = Glyph.Dollar,
            tileShape = REGULAR,
          ),
          leadingItem = DragHandle(onDragListener = {}),
        ),
        trailingAccessory = AccessoryView(view = MarketIconButton(icon = MarketIcons.Kebab)),
      )
    }
  }
}

/**
 * Puts an arbitrary composable, here a MarketText, into selectedItem through AccessoryView instead
 * of a built-in control.
 */
@Suppress("FunctionName")
@Preview(name = "Custom Trailing Accessory")
@Composable
fun MarketRowCustomTrailingAccessoryPreview() {
  PreviewMarketThemes {
    MarketRow(
      title = "Jordan Example",
      style = SelectedAndSubtitle(
        subtitle = "Ready for 1 customer",
        avatar = AvatarIcon(Glyph.Dollar, theme = AvatarIcon.Theme.MONOCHROME),
        selectedItem = AccessoryView(
          view = MarketText(text = FixedText("Trailing view")),
        ),
      ),
    )
  }
}

/**
 * Three rows with InlineStatus as trailingItem: the first two keep a neutral status while varying
 * subtitle length, and the third keeps the long subtitle with a positive status, so status
 * placement can be checked against wrapping subtitles.
 */
@Preview(name = "Inline Status Style")
@Composable
fun MarketRowInlineStatusPreview() {
  PreviewMarketThemes {
    Column {
      MarketRow(
        title = "Server Bob",
        style = SelectedAndSubtitle(
          tileIcon = MarketIcon(Glyph.Person),
          subtitle = "A pretty long subtitle with a pretty long status " +
            "summary to demonstrate the use case of inline statuses.",
          trailingItem = InlineStatus(
            icon = MarketIcons.Disabled,
            statusText = "Disabled",
            status = NEUTRAL
          )
        )
      )

      // tileIcon here is built from a text glyph string rather than a predefined glyph.
      MarketRow(
        title = "Server Bob",
        style = SelectedAndSubtitle(
          tileIcon = MarketIcon(Glyph.Glyph("BC")),
          subtitle = "A pretty long subtitle",
          trailingItem = InlineStatus(
            icon = MarketIcons.Disabled,
            statusText = "Disabled",
            status = NEUTRAL
          )
        )
      )

      MarketRow(
        title = "Server Bob",
        style = SelectedAndSubtitle(
          tileIcon = MarketIcon(Glyph.Person),
          subtitle = "A pretty long subtitle with a pretty long status " +
            "summary to demonstrate the use case of inline statuses.",
          trailingItem = InlineStatus(
            icon = MarketIcons.Positive,
            statusText = "Active",
            status = POSITIVE
          )
        )
      )
    }
  }
}

/**
 * Fills the bottomAccessoryView slot of SelectedAndSubtitle with a MarketIcon, alongside a
 * subtitle and a monochrome avatar.
 */
@Preview(name = "Bottom Accessory View")
@Composable
fun MarketRowBottomAccessoryPreview() {
  PreviewMarketThemes {
    MarketRow(
      title = "Main Title",
      style = SelectedAndSubtitle(
        subtitle = "Subtitle",
        avatar = AvatarIcon(Glyph.Dollar, theme = AvatarIcon.Theme.MONOCHROME),
        bottomAccessoryView = MarketIcon(MarketIcons.Positive),
      ),
    )
  }
}

/**
 * widthDp = 200 narrows the preview canvas so the tile icon, title, subtitle and trailing item
 * share little width; AsyncScheduledProgress is called with no arguments, so its defaults apply.
 */
@Suppress("FunctionName")
@Preview(name = "Constrained Width", widthDp = 200)
@Composable
fun MarketRowConstrainedPreview() {
  PreviewMarketThemes {
    MarketRow(
      title = "Server Bob",
      style = SelectedAndSubtitle(
        tileIcon = MarketIcon(Glyph.Person),
        subtitle = "Subtitle",
        trailingItem = AsyncScheduledProgress(),
      )
    )
  }
}
