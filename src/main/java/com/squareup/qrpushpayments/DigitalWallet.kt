/*
 * Lists the push-payment digital wallets, each pairing a color drawable, a monochrome drawable and
 * a display-name string resource. Two entries take their monochrome icon from the MarketIcons set
 * rather than this module's drawables. The enum is made Parcelable by hand: it writes only the
 * constant's name, and the nested Creator maps that name back to the constant through valueOf.
 */
package com.squareup.qrpushpayments

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.ui.market.icons.MarketIcons

/**
 * Digital wallets for push payments.
 *
 * @param colorIcon color icon of this digital wallet
 * @param monochromeIcon monochrome icon of this digital wallet
 * @param displayName display name used to represent this [DigitalWallet]
 */
enum class DigitalWallet(
  @DrawableRes val colorIcon: Int,
  @DrawableRes val monochromeIcon: Int,
  @StringRes val displayName: Int
) : Parcelable {

  AlipayPlus(
      R.drawable.alipay_color,
      R.drawable.alipay,
      R.string.push_payment_method_alipay_plus
  ),

  AuPay(
      R.drawable.aupay_color,
      R.drawable.aupay,
      R.string.push_payment_method_au_pay
  ),

  CashApp(
      R.drawable.cash_app_color,
      MarketIcons.cashApp.resId,
      R.string.push_payment_method_cash_app_pay
  ),

  DBarai(
      R.drawable.dbarai_color,
      R.drawable.dbarai,
      R.string.push_payment_method_d_barai
  ),

  MerPay(
      R.drawable.merpay_color,
      R.drawable.merpay,
      R.string.push_payment_method_mer_pay
  ),

  PayPay(
      R.drawable.paypay_color,
      MarketIcons.payPay.resId,
      R.string.push_payment_method_pay_pay
  ),

  RakutenPay(
      R.drawable.rakutenpay_color,
      R.drawable.rakutenpay,
      R.string.push_payment_method_rakuten_pay
  ),

  WechatPay(
      R.drawable.wechatpay_color,
      R.drawable.wechatpay,
      R.string.push_payment_method_we_chat_pay
  );

  override fun describeContents() = 0

  override fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    // The flags are ignored because the constant's name alone is enough to identify the wallet
    // when it is read back.
    out.writeString(name)
  }

  class Creator : Parcelable.Creator<DigitalWallet> {
    /**
     * The !! throws if the parcel holds null at this position. valueOf throws
     * IllegalArgumentException if the string matches no constant.
     */
    override fun createFromParcel(parcel: Parcel): DigitalWallet = valueOf(
        parcel.readString()!!
    )

    override fun newArray(size: Int): Array<DigitalWallet?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<DigitalWallet> = Creator()
  }
}
