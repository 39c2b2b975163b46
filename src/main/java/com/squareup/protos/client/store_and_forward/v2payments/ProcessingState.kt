/*
 * Wire enum of a queued payment's processing state, numbered 0 to 3, which ADAPTER reads and
 * writes by that number. fromValue maps 0 to PENDING through 3 to NOT_FOUND, and any other number,
 * such as 4 or -1, to null. The adapter decodes through fromValue. PENDING is also passed to the
 * adapter as its identity value.
 */
package com.squareup.protos.client.store_and_forward.v2payments

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.Int
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/** How far QueueBert got with an enqueued payment. */
public enum class ProcessingState(
  override val `value`: Int,
) : WireEnum {
  PENDING(0),
  COMPLETED(1),
  FAILED(2),
  NOT_FOUND(3);

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ProcessingState> = object : EnumAdapter<ProcessingState>(
      ProcessingState::class, 
      Syntax.PROTO_2, 
      PENDING
    ) {
      override fun fromValue(`value`: Int): ProcessingState? = ProcessingState.fromValue(`value`)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ProcessingState? = when (`value`) {
      0 -> PENDING
      1 -> COMPLETED
      2 -> FAILED
      3 -> NOT_FOUND
      else -> null
    }
  }
}
