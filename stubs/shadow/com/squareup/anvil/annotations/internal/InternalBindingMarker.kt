// Stands in for Anvil's annotations (com.squareup.anvil:annotations), relocated under shadow.*: the
// marker that Anvil's generated binding modules carry.
package shadow.com.squareup.anvil.annotations.internal

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class InternalBindingMarker(
  val originClass: KClass<*>,
  val isMultibinding: Boolean,
  val qualifierKey: String = "",
  val rank: Int = 0,
)
