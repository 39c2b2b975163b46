package com.squareup.market.workflow

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.util.Contexts

/**
 * The POS back handler dispatcher that composed content registers its back handlers with; null
 * where no container has provided one.
 */
val LocalPosBackHandlerDispatcher: ProvidableCompositionLocal<RealPosBackHandlerDispatcher?> =
  staticCompositionLocalOf { null }

/** True when a container above has provided a [LocalPosBackHandlerDispatcher]. */
@Composable
fun isPosBackHandlerDispatcherAvailable(): Boolean = LocalPosBackHandlerDispatcher.current != null

/** The configuration of [context]'s resources. */
internal fun Contexts.getConfiguration(context: Context): Configuration = context.resources.configuration
