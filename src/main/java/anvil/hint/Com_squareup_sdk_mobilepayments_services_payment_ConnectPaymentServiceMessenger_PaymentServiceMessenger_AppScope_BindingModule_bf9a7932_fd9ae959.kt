/*
 * Connects the imported class to AppScope by two public KClass properties; nothing in the file
 * relates them except the shared beginning of their names.
 */
package anvil.hint

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.services.payment.ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932
import kotlin.reflect.KClass

/**
 * The class to be matched with a scope.
 */
public val com_squareup_sdk_mobilepayments_services_payment_ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932_reference: KClass<ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932> = ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932::class

/**
 * AppScope, listed as scope 0.
 */
public val com_squareup_sdk_mobilepayments_services_payment_ConnectPaymentServiceMessenger_PaymentServiceMessenger_AppScope_BindingModule_bf9a7932_scope0: KClass<AppScope> = AppScope::class
