package com.squareup.sdk.mobilepayments.payment.engine

import com.squareup.sdk.mobilepayments.services.payment.CreatePaymentParameters

/**
 * Sealed, so every exhaustive when over this type must handle each subtype, and a new one has to
 * be added there too.
 */
sealed class PaymentEngineRendering {
  /**
   * Each rendering defined here supplies an empty list.
   */
  abstract val alternateMethods: List<PaymentMethod>

  data object Canceled : PaymentEngineRendering() {
    override val alternateMethods = emptyList<PaymentMethod>()
  }

  data class ApplicationSelectionInProgress(
    val options: List<String>,
    val cancelHandler: () -> Unit,
    val selectionHandler: (index: Int) -> Unit
  ) : PaymentEngineRendering() {
    override val alternateMethods = emptyList<PaymentMethod>()
  }

  data class AccountSelectionInProgress(
    val options: List<AccountType>,
    val cancelHandler: () -> Unit,
    val selectionHandler: (index: Int) -> Unit
  ) : PaymentEngineRendering() {
    enum class AccountType { DEFAULT, SAVINGS, DEBIT, CREDIT }

    override val alternateMethods = emptyList<PaymentMethod>()
  }

  data class EbtAccountTypeEntryInProgress(
      val cancelHandler: () -> Unit,
      val selectionHandler: (index: Int) -> Unit,
      val ebtAccountType: List<CreatePaymentParameters.EbtAccountType>
  ) : PaymentEngineRendering() {
    override val alternateMethods = emptyList<PaymentMethod>()
  }

}
