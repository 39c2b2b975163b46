/*
 * Supplies two Gson instances to both the app and shell scopes, told apart by the SimpleGson and
 * WireGson qualifiers, each taken from its own provider object.
 */
package com.squareup.gson

import com.google.gson.Gson
import com.squareup.dagger.AppScope
import com.squareup.dagger.ShellScope
import dagger.Module
import dagger.Provides
import shadow.com.squareup.anvil.annotations.ContributesTo

@ContributesTo(AppScope::class)
@ContributesTo(ShellScope::class)
@Module
public object GsonModule {
    @Provides
    @SimpleGson
    public fun provideGson(): Gson {
        return GsonProvider.gson()
    }

    @Provides
    @WireGson
    public fun provideWireGson(): Gson {
        return WireGsonProvider.gson()
    }
}
