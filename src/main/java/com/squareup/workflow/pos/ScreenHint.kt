package com.squareup.workflow.pos

import android.os.Parcel
import android.os.Parcelable
import android.view.WindowManager

/** How the soft keyboard treats a screen's window on a phone. */
enum class SoftInputMode(val windowFlags: Int) {
  /** The window's own setting. */
  UNSPECIFIED(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED),
  /** The window shrinks above the keyboard. */
  RESIZE(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE),
  /** The window slides up so the focused field stays in sight. */
  PAN(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN),
}

/** Which Market overlay a legacy screen shows in when it takes the Market design. */
enum class MarketModalStyle {
  /** No style of its own: the slot (sheet or outer card) the screen is shown in decides. */
  DO_NOT_USE_SLOT_DEPENDENT,
  BLADE_MODAL,
  SHEET_MODAL,
  COMPOSE_SHEET_MODAL,
  PARTIAL_MODAL,
  PARTIAL_MODAL_FULL_HEIGHT,
  FULL_MODAL,
  DIALOG_MODAL,
}

/**
 * How a legacy screen is built and shown: as a layout or a dialog ([viewType]), its name in
 * analytics, the orientation it holds on phones and tablets, its soft input mode on phones, and
 * whether (and in which Market overlay) it takes the Market design.
 */
data class ScreenHint(
  val viewType: PosViewBuilder.ViewType = PosViewBuilder.ViewType.LAYOUT,
  val analyticsName: String? = null,
  val phoneOrientation: Orientation = Orientation.UNLOCKED,
  val tabletOrientation: Orientation = Orientation.UNLOCKED,
  val phoneSoftInputMode: SoftInputMode = SoftInputMode.UNSPECIFIED,
  val useMarketDesign: Boolean = false,
  val marketModalStyle: MarketModalStyle = MarketModalStyle.DO_NOT_USE_SLOT_DEPENDENT,
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(viewType.name)
    parcel.writeString(analyticsName)
    parcel.writeString(phoneOrientation.name)
    parcel.writeString(tabletOrientation.name)
    parcel.writeString(phoneSoftInputMode.name)
    parcel.writeInt(if (useMarketDesign) 1 else 0)
    parcel.writeString(marketModalStyle.name)
  }

  companion object CREATOR : Parcelable.Creator<ScreenHint> {
    override fun createFromParcel(parcel: Parcel): ScreenHint = ScreenHint(
      PosViewBuilder.ViewType.valueOf(parcel.readString()!!),
      parcel.readString(),
      Orientation.valueOf(parcel.readString()!!),
      Orientation.valueOf(parcel.readString()!!),
      SoftInputMode.valueOf(parcel.readString()!!),
      parcel.readInt() == 1,
      MarketModalStyle.valueOf(parcel.readString()!!),
    )

    override fun newArray(size: Int): Array<ScreenHint?> = arrayOfNulls(size)
  }
}

/** A [ScreenHint] given on a rendering's class; see [toViewHint]. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewLayerHint(
  val viewType: PosViewBuilder.ViewType = PosViewBuilder.ViewType.LAYOUT,
  val analyticsName: String = "",
  val phoneOrientation: Orientation = Orientation.UNLOCKED,
  val tabletOrientation: Orientation = Orientation.UNLOCKED,
  val phoneSoftInputMode: SoftInputMode = SoftInputMode.UNSPECIFIED,
  val useMarketDesign: Boolean = false,
  val marketModalStyle: MarketModalStyle = MarketModalStyle.DO_NOT_USE_SLOT_DEPENDENT,
)

/** The hint this annotation gives; a blank analytics name gives none. */
fun ViewLayerHint.toViewHint(): ScreenHint = ScreenHint(
  viewType,
  analyticsName.ifBlank { null },
  phoneOrientation,
  tabletOrientation,
  phoneSoftInputMode,
  useMarketDesign,
  marketModalStyle,
)
