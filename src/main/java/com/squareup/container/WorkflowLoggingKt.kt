/*
 * Turns workflow sessions, identifiers, actions, types and classes into short names for logs. A
 * session's name combines its identifier's name with any render key. Parent chains are walked
 * upward from the immediate parent to the root.
 */
@file:JvmName("WorkflowLoggingKt")

package com.squareup.container

import com.squareup.util.Objects
import com.squareup.util.nullIfBlank
import com.squareup.util.removeReflectionNotAvailable
import com.squareup.util.stripSquarePackage
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.WorkflowIdentifier
import com.squareup.workflow1.WorkflowIdentifierType
import com.squareup.workflow1.WorkflowInterceptor.WorkflowSession
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun WorkflowSession.toLoggingName(): String {
  val workflowName = identifier.toLoggingName()
  // Render key "a" on workflow Foo gives "Foo(a)"; an empty key gives just "Foo".
  return if (renderKey.isEmpty()) workflowName else "$workflowName($renderKey)"
}

fun WorkflowSession.logParents(): String {
  val parents = mutableListOf<String>()
  visitParents { parent -> parents.add(parent.toLoggingName()) }
  // The nearest parent comes first: a session under B under root A yields "B < A".
  return parents.joinToString(separator = " < ")
}

fun WorkflowSession.visitParents(block: (WorkflowSession) -> Unit) {
  // Starts at the parent, so the session itself is never visited.
  var s: WorkflowSession? = parent
  while (s != null) {
    block(s)
    s = s.parent
  }
}

fun WorkflowIdentifier.toLoggingName(): String =
  when (val workflowType = realType) {
    is WorkflowIdentifierType.Snapshottable -> {
      val kClass = workflowType.kClass
      if (kClass == null) {
        workflowType.typeName
      } else {
        kClass.toLoggingName() ?: workflowType.typeName
      }
    }
    is WorkflowIdentifierType.Unsnapshottable -> {
      workflowType.kType.toLoggingName()
    }
  }.removeReflectionNotAvailable()

fun <P, S, O> WorkflowAction<P, S, O>.toLoggingNameOrNull(): String? {
  var loggedName = toString().removeReflectionNotAvailable().stripSquarePackage()
  if (loggedName.startsWith("sendAndAwaitApplication")) {
    // For these actions only the text between "key=" and the next "))" is kept.
    loggedName = loggedName.substringAfter("key=").substringBefore("))")
  }
  return loggedName.nullIfBlank()
}

private fun KType.toLoggingName(): String {
  if (classifier == null) return toString().stripSquarePackage()
  val base = (classifier as? KClass<*>)?.toLoggingName() ?: toString().stripSquarePackage()
  // Star projections have no type and print as "*", as in "Map<String, *>".
  val allTypeParameters = arguments.map { it.type?.toLoggingName() ?: "*" }
  return if (allTypeParameters.isNotEmpty()) {
    "$base<${allTypeParameters.joinToString(", ")}>"
  } else {
    base
  }
}

fun KClass<*>.toLoggingName(): String {
  return Objects.getHumanClassName(this)
}
