package com.squareup.sdk.mobilepayments.anvil;

import com.squareup.sdk.mobilepayments.payment.manager.PaymentManagerLoggedInComponent;
import com.squareup.sdk.mobilepayments.refund.thirdpartyapi.RefundLoggedInComponent;

/**
 * The logged-in scope's component interfaces, merged by hand as Anvil would merge those
 * contributed to the logged-in scope: what the payment and refund activities take. Java, as Anvil's
 * merge is made on the class files: the refund one is internal to the module in Kotlin.
 */
public interface MobilePaymentsSdkAnvilLoggedInComponent
    extends PaymentManagerLoggedInComponent, RefundLoggedInComponent {
}
