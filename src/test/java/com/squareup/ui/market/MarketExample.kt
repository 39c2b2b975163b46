/*
 * Builds one full screen in a Robolectric activity, using native graphics and a fixed 411 by 800
 * dp xhdpi device configuration. It lets the paused main-looper clock run 600 ms, so composition,
 * layout and the first animation frames happen. It then draws the decor view into a bitmap and
 * writes it as a PNG. Everything happens in one method, and the content tree is nested in
 * MarketThemes with the standard theme, so every component takes its styles from there.
 */
package com.squareup.ui.market

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.squareup.ui.market.components.HeaderContainer
import com.squareup.ui.market.components.MarketBarActivityIndicator
import com.squareup.ui.market.components.MarketButton
import com.squareup.ui.market.components.MarketDivider
import com.squareup.ui.market.components.MarketHeaderContainer
import com.squareup.ui.market.components.MarketIconButton
import com.squareup.ui.market.components.MarketLabel
import com.squareup.ui.market.components.MarketRow
import com.squareup.ui.market.components.MarketSlider
import com.squareup.ui.market.components.MarketStepper
import com.squareup.ui.market.components.filtergroup.MarketFilterGroup
import com.squareup.ui.market.components.filtergroup.MarketFilterGroupData
import com.squareup.ui.market.components.MarketTag
import com.squareup.ui.market.components.rememberMarketSliderState
import com.squareup.ui.market.core.dimension.UnitFraction
import com.squareup.ui.market.core.theme.standardMarketTheme
import com.squareup.ui.market.graphics.invoke
import com.squareup.ui.market.icons.MarketIcons
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.MarketThemes
import java.io.File
import kotlinx.collections.immutable.persistentListOf
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The README's design-system example: a settings screen built from Market components (header with
 * back navigation, rows, divider, a filter group, slider with its tooltip, a stepper, bar activity
 * indicator, icon buttons, a tag and a button), drawn in Robolectric and saved to target/market-example.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
class MarketExample {

  @Test fun drawScreen() {
    // Frames come only as the clock moves, so the loading spinner's endless animation runs a few
    // frames per step instead of without end.
    ShadowChoreographer.setPaused(true)
    // setup takes the activity to resumed, so setContent attaches to a live window.
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent {
      MarketThemes(themeProviders = arrayOf(standardMarketTheme)) {
        Column(Modifier.fillMaxSize().background(Color.White)) {
          // The Child header data carries the title and a back handler; the handler does nothing
          // because nothing is navigated here.
          MarketHeaderContainer(header = HeaderContainer.HeaderData.Child("Reader settings", onBackPressed = {})) {
            MarketRow(primaryText = "Reader", secondaryText = "Contactless and chip", sideText = "Ready")
            MarketRow(
              primaryText = "Tips",
              trailingAccessory = MarketRow.TrailingAccessory.Toggle(isChecked = true, onCheckedChange = {}),
            )
            MarketDivider()
            MarketFilterGroup(
              filterButtons = persistentListOf(
                MarketFilterGroupData.FilterButton(TextValue("Cards"), onClick = {}, overflowCount = { 2 }),
                MarketFilterGroupData.FilterButton(TextValue("Today"), onClick = {}),
              ),
              filterSettingsButton = MarketFilterGroupData.FilterSettingsButton(onClick = {}),
            )
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
              MarketLabel("Screen brightness")
              // The tooltip text "70%" is fixed rather than read from the slider state, so it has
              // to change by hand if the starting value of 70 changes.
              MarketSlider(
                rememberMarketSliderState(70f, 0f..100f),
                Modifier.fillMaxWidth().padding(top = 40.dp),
                tooltipAccessory = MarketSlider.Accessory.Tooltip("70%", isAlwaysVisible = true),
              )
              Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                MarketLabel("Receipts to print")
                MarketStepper(value = "2", onValueChange = {}, leadingButtonOnClick = {}, trailingButtonOnClick = {})
              }
              MarketLabel("Battery")
              // The same pairing applies here: the description "Battery 80%" must match the 0.8
              // fraction by hand.
              MarketBarActivityIndicator(UnitFraction(0.8f), contentDescription = "Battery 80%")
              Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                MarketIconButton(onClick = {}, contentDescription = "Refresh", icon = { MarketIcons.dualRotatingArrows() })
                MarketIconButton(onClick = {}, contentDescription = "Edit", icon = { MarketIcons.edit() })
                // isLoading gives this button the spinner whose endless animation the paused
                // choreographer keeps bounded.
                MarketIconButton(onClick = {}, contentDescription = "Loading", icon = { MarketIcons.edit() }, isLoading = true)
              }
              MarketTag(text = "Contactless", onClick = {}, leadingIcon = { MarketIcons.indicatorSuccess() })
              MarketButton(text = "Pair a reader", onClick = {})
            }
          }
        }
      }
    }
    // 600 ms of clock is enough for composition, layout and a few animation frames; more time
    // would only run more spinner frames.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    val root = activity.window.decorView.rootView
    // coerceAtLeast(1) keeps createBitmap from getting a zero size, which it rejects, if layout
    // never gave the view a size.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/market-example.png")
    // Creates the target directory on a first run; if it already exists, mkdirs simply returns
    // false.
    file.parentFile.mkdirs()
    // use closes the stream even if compress throws; PNG is lossless, so the quality value of 100
    // has no effect.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Market example: ${file.absolutePath}")
  }
}
