// Stands in for Anvil's annotations (com.squareup.anvil:annotations), relocated under shadow.*: the
// annotation only, as the code uses it (the modules it would merge are listed by hand).
package shadow.com.squareup.anvil.annotations.compat

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MergeModules(val scope: KClass<*>)
