// Wire message squareup.connect.v2.resources.Error (squareup/connect/v2/resources/error.proto).
// Its ADAPTER is Wire's runtime adapter, built from the @WireField fields and the Builder.
package com.squareup.protos.connect.v2.resources

import com.squareup.wire.EnumAdapter
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import okio.ByteString

/** One error of a Connect v2 answer: its [category], its [code], a [detail] text and the request [field] it names. */
public data class Error(
  @field:WireField(tag = 1, adapter = "com.squareup.protos.connect.v2.resources.Error\$Category#ADAPTER")
  @JvmField
  public val category: Category,
  @field:WireField(tag = 2, adapter = "com.squareup.protos.connect.v2.resources.Error\$Code#ADAPTER")
  @JvmField
  public val code: Code,
  @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val detail: String = "",
  @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  @JvmField
  public val `field`: String? = null,
) : Message<Error, Error.Builder>(ADAPTER, ByteString.EMPTY) {
  /**
   * Replays the setters with this error's values; because category and code are non-null here,
   * build() on the result succeeds and gives the same four values back.
   */
  override fun newBuilder(): Builder =
    Builder().category(category).code(code).detail(detail).field(field)

  /**
   * Unlike the message, whose category and code are non-null and whose detail defaults to "",
   * every builder var starts null; build() is where that difference is resolved.
   */
  public class Builder : Message.Builder<Error, Builder>() {
    @JvmField public var category: Category? = null
    @JvmField public var code: Code? = null
    @JvmField public var detail: String? = null
    @JvmField public var `field`: String? = null

    public fun category(category: Category?): Builder = apply { this.category = category }
    public fun code(code: Code?): Builder = apply { this.code = code }
    public fun detail(detail: String?): Builder = apply { this.detail = detail }
    public fun `field`(`field`: String?): Builder = apply { this.field = field }

    // Checks category before code, so a builder missing both fails with "category is required";
    // requireNotNull throws IllegalArgumentException. A null detail becomes "" while field stays
    // null, so Builder().category(Category.API_ERROR).code(Code.NOT_FOUND).build() gives detail ""
    // and field null.
    override fun build(): Error = Error(
      category = requireNotNull(category) { "category is required" },
      code = requireNotNull(code) { "code is required" },
      detail = detail ?: "",
      field = field,
    )
  }

  public enum class Category(override val value: Int) : WireEnum {
    API_ERROR(1),
    AUTHENTICATION_ERROR(2),
    INVALID_REQUEST_ERROR(3),
    RATE_LIMIT_ERROR(4),
    PAYMENT_METHOD_ERROR(5),
    REFUND_ERROR(6),
    MERCHANT_SUBSCRIPTION_ERROR(7),
    EXTERNAL_VENDOR_ERROR(8),
    ;

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Category> =
        object : EnumAdapter<Category>(Category::class, Syntax.PROTO_2, null) {
          // EnumAdapter asks this method to map each decoded number; a null answer makes it throw
          // ProtoAdapter.EnumConstantNotFoundException, the exception Token's decoder catches.
          override fun fromValue(value: Int): Category? = Category.fromValue(value)
        }

      /**
       * Scans entries in declaration order for the constant whose value matches, so fromValue(3)
       * gives INVALID_REQUEST_ERROR, while 0, 9 or any other number gives null.
       */
      @JvmStatic
      public fun fromValue(value: Int): Category? = entries.firstOrNull { it.value == value }
    }
  }

  public enum class Code(override val value: Int) : WireEnum {
    INTERNAL_SERVER_ERROR(1),
    UNAUTHORIZED(2),
    ACCESS_TOKEN_EXPIRED(3),
    ACCESS_TOKEN_REVOKED(4),
    FORBIDDEN(5),
    INSUFFICIENT_SCOPES(6),
    BAD_REQUEST(7),
    MISSING_REQUIRED_PARAMETER(8),
    INVALID_VALUE(9),
    NOT_FOUND(10),
    REQUEST_TIMEOUT(11),
    RATE_LIMITED(12),
    CARD_DECLINED(13),
    GENERIC_DECLINE(14),
    CVV_FAILURE(15),
    INVALID_EXPIRATION(16),
    CARD_EXPIRED(17),
    INSUFFICIENT_FUNDS(18),
    INSUFFICIENT_PERMISSIONS(19),
    INVALID_LOCATION(20),
    CARD_DECLINED_VERIFICATION_REQUIRED(21),
    CHIP_INSERTION_REQUIRED(22),
    MISSING_PIN(23),
    MISSING_ACCOUNT_TYPE(24),
    TRANSACTION_LIMIT(25),
    REFUND_AMOUNT_INVALID(26),
    PAYMENT_NOT_REFUNDABLE(27),
    REFUND_ALREADY_PENDING(28),
    INSUFFICIENT_PERMISSIONS_FOR_REFUND(29),
    CARD_PRESENCE_REQUIRED(30),
    RESERVATION_DECLINED(31),
    ;

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Code> =
        object : EnumAdapter<Code>(Code::class, Syntax.PROTO_2, null) {
          override fun fromValue(value: Int): Code? = Code.fromValue(value)
        }

      /**
       * Same linear scan over the 31 codes, numbered 1 to 31 without gaps: fromValue(13) gives
       * CARD_DECLINED and fromValue(32) gives null.
       */
      @JvmStatic
      public fun fromValue(value: Int): Code? = entries.firstOrNull { it.value == value }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Error> = ProtoAdapter.newMessageAdapter(
      Error::class.java, "type.googleapis.com/squareup.connect.v2.resources.Error", Syntax.PROTO_2
    )
  }
}
