/*
 * Builds the public Result.Failure from an error code and string resource ids. toApiFailure
 * derives a debug code from the class names, resolves the debug message, and picks the
 * caller-facing message. Usage errors get a developer phrase that embeds the debug code, plus the
 * debug message when it is non-empty. Other errors use the errorMessageId string. Subclasses can
 * change the debug message by overriding createDebugMessage.
 */
package com.squareup.sdk.mobilepayments.core

import android.content.res.Resources
import androidx.annotation.StringRes
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.text.phrase
import java.util.Locale

open class MobilePaymentsSdkFailureResult<C : ErrorCode> constructor(
  private val errorCode: C,
  @param:StringRes private val errorMessageId: Int = -1,
  @param:StringRes private val debugMessageId: Int,
  private val errors: List<ErrorDetails> = emptyList()
) {

  private val errorClass = this::class.java.simpleName

  /**
   * For example, an error code of class FooErrorCode on a usage-error subclass named BadInput
   * gives "foo_bad_input"; a non-usage code named X gives "foo_x".
   */
  private fun createDebugCode(): String {
    val codeClass = errorCode::class.java.simpleName
        .replace("ErrorCode", "")
        .lowercase(Locale.US)
    val codeValue = if (errorCode.isUsageError) {
      this::class.java.simpleName.camelCaseToUnderscores()
    } else {
      errorCode.getName().lowercase(Locale.US)
    }
    return "${codeClass}_$codeValue"
  }

  protected open fun createDebugMessage(res: Resources): String = res.getString(debugMessageId)

  fun <S> toApiFailure(res: Resources): Result.Failure<S, C> {
    val debugCode = createDebugCode()
    val debugMessage = createDebugMessage(res)
    // Only non-usage errors read errorMessageId; usage errors build their message from phrase
    // templates instead.
    val message = if (errorCode.isUsageError) {
      if (debugMessage.isNotEmpty()) {
        phrase(res, R.string.mpsdk_detailed_developer_error_message)
            .put("debug_code", debugCode)
            .put("details", debugMessage)
            .format()
            .toString()
      } else {
        phrase(res, R.string.mpsdk_developer_error_message).put("debug_code", debugCode)
            .format()
            .toString()
      }
    } else res.getString(errorMessageId)
    return Result.Failure<S, C>(
        errorCode,
        message,
        errors,
        debugCode,
        debugMessage
    )
  }

  /**
   * "NotAuthorized" becomes "not_authorized": each capital is lowercased, and an underscore is
   * added before it only when the builder is non-empty, so a leading capital gets none.
   */
  private fun String.camelCaseToUnderscores(): String {
    return this.fold(StringBuilder()) { acc, current ->
      when {
        current.isUpperCase() -> {
          if (acc.isNotEmpty()) acc.append("_")
          acc.append(current.lowercaseChar())
        }
        else -> acc.append(current)
      }
    }.toString()
  }
}
