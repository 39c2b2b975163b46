/*
 * Holds one shared MarketIcon for each icon name, built from a small set of private path strings
 * that several icons reuse. Each MarketIcon parses its path lazily into an ImageVector and finds
 * its drawable by its lowercased name, so icons that share art can still resolve different
 * drawables when their names differ. Alias fields hold the same instance as an earlier field, so
 * they share its name, drawable and parsed vector. Kotlin sets the object's fields in declaration
 * order on first access, so each alias reads a field that is already set.
 */
package com.squareup.ui.market.icons

/**
 * The Market icons the components and screens show. The art is plain: a few simple shapes (circle,
 * cross, check, arrows, chevrons, bars) stand for the icons of the same meaning.
 */
public object MarketIcons {
  /**
   * Each path string is reused by every icon below that shows the same shape, so changing one
   * changes all of those icons.
   */
  private const val CIRCLE = "M12 2A10 10 0 1 1 12 22A10 10 0 1 1 12 2Z"
  private const val CROSS = "M5 6.4L6.4 5L12 10.6L17.6 5L19 6.4L13.4 12L19 17.6L17.6 19L12 13.4L6.4 19L5 17.6L10.6 12Z"
  private const val CHECK = "M4 12.4L5.4 11L9.5 15.1L18.6 6L20 7.4L9.5 17.9Z"
  private const val ARROW_BACK = "M20 11V13H8L13.5 18.5L12 20L4 12L12 4L13.5 5.5L8 11Z"
  private const val ARROW_UP = "M11 20H13V8L18.5 13.5L20 12L12 4L4 12L5.5 13.5L11 8Z"
  private const val ARROW_DOWN = "M11 4H13V16L18.5 10.5L20 12L12 20L4 12L5.5 10.5L11 16Z"
  private const val CHEVRON_DOWN = "M5.4 8L12 14.6L18.6 8L20 9.4L12 17.4L4 9.4Z"
  private const val CHEVRON_UP = "M5.4 16L12 9.4L18.6 16L20 14.6L12 6.6L4 14.6Z"
  private const val CHEVRON_END = "M8 5.4L14.6 12L8 18.6L9.4 20L17.4 12L9.4 4Z"
  private const val BARS = "M4 6H20V8H4ZM4 11H20V13H4ZM4 16H20V18H4Z"
  private const val DOTS = "M5 10H9V14H5ZM10 10H14V14H10ZM15 10H19V14H15Z"
  private const val BANG = "M12 2A10 10 0 1 1 12 22A10 10 0 1 1 12 2ZM11 6V14H13V6ZM11 16V18H13V16Z"
  private const val PLUS = "M11 4H13V11H20V13H13V20H11V13H4V11H11Z"
  private const val SQUARE = "M4 4H20V20H4Z"
  private const val MINUS = "M4 11H20V13H4Z"

  public val arrowBack: MarketIcon = MarketIcon("arrowBack", ARROW_BACK)
  /**
   * This alias is the same instance as arrowBack, so its drawable is looked up as
   * market_icon_arrowback, not by the alias's own name.
   */
  public val BackArrow: MarketIcon = arrowBack
  public val arrowUp: MarketIcon = MarketIcon("arrowUp", ARROW_UP)
  public val arrowDown: MarketIcon = MarketIcon("arrowDown", ARROW_DOWN)
  /**
   * The two path strings are joined end to end into one path, so a single vector draws both
   * shapes.
   */
  public val upDown: MarketIcon = MarketIcon("upDown", "$CHEVRON_UP$CHEVRON_DOWN")
  public val chevronDown: MarketIcon = MarketIcon("chevronDown", CHEVRON_DOWN)
  public val chevronUp: MarketIcon = MarketIcon("chevronUp", CHEVRON_UP)
  public val chevronEnd: MarketIcon = MarketIcon("chevronEnd", CHEVRON_END)
  public val close: MarketIcon = MarketIcon("close", CROSS)
  public val X: MarketIcon = close
  public val indicatorSuccess: MarketIcon = MarketIcon("indicatorSuccess", CHECK)
  public val Positive: MarketIcon = indicatorSuccess
  /**
   * These four share the same art but are separate instances with their own names, so each finds
   * its own drawable; info, for example, resolves market_icon_info.
   */
  public val indicatorWarning: MarketIcon = MarketIcon("indicatorWarning", BANG)
  public val warning: MarketIcon = MarketIcon("warning", BANG)
  public val exclamationCircle: MarketIcon = MarketIcon("exclamationCircle", BANG)
  public val info: MarketIcon = MarketIcon("info", BANG)
  public val Help: MarketIcon = MarketIcon("Help", CIRCLE)
  public val Disabled: MarketIcon = MarketIcon("Disabled", CIRCLE)
  public val ellipsis: MarketIcon = MarketIcon("ellipsis", DOTS)
  public val Kebab: MarketIcon = ellipsis
  public val gripDotsVertical: MarketIcon = MarketIcon("gripDotsVertical", BARS)
  public val MagnifyingGlass: MarketIcon = MarketIcon("MagnifyingGlass", CIRCLE)
  public val Search: MarketIcon = MagnifyingGlass
  public val Refresh: MarketIcon = MarketIcon("Refresh", CIRCLE)
  public val dualRotatingArrows: MarketIcon = MarketIcon("dualRotatingArrows", "$ARROW_UP$ARROW_DOWN")
  public val edit: MarketIcon = MarketIcon("edit", BARS)
  public val trashcan: MarketIcon = MarketIcon("trashcan", SQUARE)
  public val keyboard: MarketIcon = MarketIcon("keyboard", BARS)
  public val stack: MarketIcon = MarketIcon("stack", BARS)
  public val pin: MarketIcon = MarketIcon("pin", CIRCLE)
  public val customIcon: MarketIcon = MarketIcon("customIcon", PLUS)
  public val generalHappy: MarketIcon = MarketIcon("generalHappy", CIRCLE)
  public val cardOff: MarketIcon = MarketIcon("cardOff", SQUARE)
  /**
   * These are marked multiColor, so components that honour the flag draw them in their own colours
   * instead of tinting them.
   */
  public val SquareGiftCard: MarketIcon = MarketIcon("SquareGiftCard", SQUARE, multiColor = true)
  public val cashApp: MarketIcon = MarketIcon("cashApp", SQUARE, multiColor = true)
  public val payPay: MarketIcon = MarketIcon("payPay", SQUARE, multiColor = true)
  public val plus: MarketIcon = MarketIcon("plus", PLUS)
  public val minus: MarketIcon = MarketIcon("minus", MINUS)
}
