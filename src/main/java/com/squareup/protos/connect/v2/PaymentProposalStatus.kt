// Wire enum squareup.connect.v2.PaymentProposalStatus (squareup/connect/v2/payments.proto).
package com.squareup.protos.connect.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/** Where a payment proposal stands: opened, ready to be paid, paid, canceled or failed. */
public enum class PaymentProposalStatus(override val value: Int) : WireEnum {
  PENDING(1),
  READY(2),
  COMPLETED(3),
  CANCELED(4),
  FAILED(5),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PaymentProposalStatus> =
      object : EnumAdapter<PaymentProposalStatus>(PaymentProposalStatus::class, Syntax.PROTO_2, null) {
        override fun fromValue(value: Int): PaymentProposalStatus? = PaymentProposalStatus.fromValue(value)
      }

    @JvmStatic
    public fun fromValue(value: Int): PaymentProposalStatus? = entries.firstOrNull { it.value == value }
  }
}
