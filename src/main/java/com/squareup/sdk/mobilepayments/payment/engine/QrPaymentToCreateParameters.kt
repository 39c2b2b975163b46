/*
 * Builds service create-payment parameters for a QR scan. It passes the engine's create-payment
 * properties and cardreaderPayments, together with source data made from the scanned
 * QrPaymentData, through CreatePaymentParameterFactory. Every call reuses the props captured at
 * construction.
 */
package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.firstparty.payment.PaymentEngineProperties
import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters
import com.squareup.sdk.mobilepayments.services.payment.QrPaymentData

internal class QrPaymentToCreateParameters(
  private val props: PaymentEngineProperties.CreatePaymentProperties,
  private val engine: RealPaymentEngine
) : (QrPaymentData) -> CreatePaymentParameters {
  override fun invoke(
    qrPaymentData: QrPaymentData
  ): CreatePaymentParameters = CreatePaymentParameterFactory.toCreatePaymentParameters(
    props,
    engine.cardreaderPayments,
    CreatePaymentParameters.SourceDataParameters.forQrScan(qrPaymentData)
  )
}
