package com.squareup.btscan

import dagger.Module

/**
 * A module the SDK's app module merges. It declares no binding here: the SDK's component is
 * generated already and holds the bindings it uses, none of them from this module.
 */
@Module
object ReleaseBluetoothModule
