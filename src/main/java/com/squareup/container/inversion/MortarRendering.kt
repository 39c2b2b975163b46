/*
 * Base for renderings that wrap a ContainerTreeKey and the workflow's Mortar scope. At
 * construction it checks that the key can be parceled and that the scope has the expected name.
 * Identity comes from the concrete class plus the key's name, so equals and hashCode agree with
 * workflow compatibility. Views later ask createContextOrNull for a child context, and all
 * subclasses share one composite tree-key view builder.
 */
package com.squareup.container.inversion

import android.content.Context
import com.squareup.container.CompoundTreeKeyViewBuilder
import com.squareup.container.ContainerTreeKey
import com.squareup.container.Loggable
import com.squareup.container.MortarScopeContainer
import com.squareup.container.ParcelableTester
import com.squareup.container.TreeKeyViewBuilder
import com.squareup.container.WorkflowRunnerTreeKeyViewBuilder
import com.squareup.container.getLogString
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.workflow1.ui.Compatible
import com.squareup.workflow1.ui.compatible
import mortar.MortarScope

/**
 * Base class for things that can be [LayerScreenRendering]s, but are also backed by a [ContainerTreeKey].
 *
 * @param workflowScope the workflow's mortar scope, which must be named
 * `com.squareup.container.WorkflowScope`. Views are only created while it is not destroyed.
 */
internal abstract class MortarRendering(
  val key: ContainerTreeKey,
  val workflowScope: MortarScope
) : Compatible, Loggable, ScreenLogDetails.Container {

  init {
    ParcelableTester.assertScreenCanBeParceled(key)

    check(workflowScope.name == "com.squareup.container.WorkflowScope") {
      "workflowScope must be a reference to WorkflowScope! Expected name: com.squareup.container.WorkflowScope. " +
        "Actual name: ${workflowScope.name}."
    }
  }

  /**
   * For example, a MortarLayoutScreen whose key name is "Home" gets "MortarLayoutScreen(Home)",
   * and equals and hashCode both depend on this value.
   */
  override val compatibilityKey: String = "${javaClass.simpleName}(${key.name})"

  override val unwrappedScreen: Any
    get() = key

  final override fun toString(): String = "${javaClass.simpleName}($key)"

  final override fun toLogString(): String = "${this::class.simpleName}(${getLogString(key)})"

  /**
   * Two renderings of the same class are equal whenever their compatibility keys match, even if
   * their key objects differ in other ways.
   */
  override fun equals(other: Any?): Boolean = when {
    this === other -> true
    // A null argument also lands here, because its javaClass is null and never matches.
    other?.javaClass != javaClass -> false
    else -> compatible(this, other)
  }

  override fun hashCode(): Int = compatibilityKey.hashCode()

  internal fun createContextOrNull(parent: Context): Context? {
    // Any scope that is already destroyed yields null without calling into MortarScopeContainer.
    val workflowScopeIfAlive = workflowScope.takeIf { !it.isDestroyed }
    return workflowScopeIfAlive?.let { MortarScopeContainer.createContextOrNull(key, parent, it) }
  }

  companion object {
    /**
     * The builder is a single shared instance, and it combines a workflow-runner builder with the
     * TreeKeyViewBuilder companion.
     */
    val treeKeyViewBuilder: TreeKeyViewBuilder = CompoundTreeKeyViewBuilder(listOf(
      WorkflowRunnerTreeKeyViewBuilder(),
      TreeKeyViewBuilder
    ))
  }
}
