// Stands in for Anvil's annotations (com.squareup.anvil:annotations), relocated under shadow.*: the
// annotation only, as the code uses it.
package shadow.com.squareup.anvil.annotations

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
@Repeatable
annotation class ContributesMultibinding(val scope: KClass<*>, val boundType: KClass<*> = Unit::class)
