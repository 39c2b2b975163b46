/*
 * Dagger module supplying Android-level bindings: one private SharedPreferences file, wrapped in
 * RxSharedPreferences, from which the device-name and ad-ID preferences are read, plus the device
 * ID, serial and name-settings bindings and a background executor. Bindings marked
 * SingleIn(AppScope) are created once per app-scoped component, and unmarked ones are provided
 * anew for each injection.
 */
package com.squareup.sdk.mobilepayments

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.deviceid.DeviceId
import com.squareup.deviceid.DeviceIdProvider
import com.squareup.deviceid.DeviceSerialProvider
import com.squareup.deviceid.RealDeviceSerialProvider
import com.squareup.devicename.AppLocalDeviceNameSettings
import com.squareup.devicename.DeviceNamePref
import com.squareup.devicename.DeviceNameSettings
import com.squareup.settings.AdId
import com.squareup.settings.DeviceSettings
import com.squareup.settings.InstallationId
import com.squareup.thread.Threads
import com.squareup.thread.executor.Executors
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Provider
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

@Module
object MobilePaymentsSdkAndroidModule {

    /**
     * The preferences file name; changing it leaves previously stored values behind in the old
     * file.
     */
    private const val GLOBAL_PREFERENCES = "reader-sdk-global-preferences"
    /**
     * Key of the cached ad-ID string inside the device preferences file.
     */
    private const val AD_ID_CACHE = "adIdCache"
    /**
     * Key of the device-name string inside the same file.
     */
    private const val DEVICE_NAME = "device-name"

    /**
     * Creates shared preferences for the entire device (across different users).
     *
     * Use when writing the app settings of the current device. Depending on security considerations,
     * if the user allows a different user in this device to be logged in, one user might be able
     * to see the data written by another; this might be exposing their private information.
     */
    @SingleIn(AppScope::class)
    @DeviceSettings
    @Provides
    fun provideDevicePreferences(app: Application): SharedPreferences {
        // MODE_PRIVATE restricts the file to this app's UID.
        return app.getSharedPreferences(GLOBAL_PREFERENCES, Context.MODE_PRIVATE)
    }

    @SingleIn(AppScope::class)
    @DeviceSettings
    @Provides
    fun provideRxPreferences(@DeviceSettings prefs: SharedPreferences): RxSharedPreferences {
        return RxSharedPreferences.create(prefs)
    }

    @Provides
    @DeviceNamePref
    fun provideDeviceNamePref(@DeviceSettings preferences: RxSharedPreferences): Preference<String> {
        // Not scoped, so each injection gets a fresh Preference object bound to the same key.
        return preferences.getString(DEVICE_NAME)
    }

    @SingleIn(AppScope::class)
    @Provides
    @AdId
    fun provideAdIdCache(@DeviceSettings preferences: RxSharedPreferences): Preference<String> {
        return preferences.getString(AD_ID_CACHE)
    }

    @SingleIn(AppScope::class)
    @Provides
    fun provideDeviceIdProvider(@InstallationId installationIdProvider: Provider<String>): DeviceIdProvider {
        // The flag is not consulted: every call wraps the installation ID read from the provider
        // at call time.
        return object : DeviceIdProvider {
            override fun getDeviceId(useSharedInstallationId: Boolean) = DeviceId.InstallationId(installationIdProvider.get())
        }
    }

    @Provides
    fun provideDeviceSerialProvider(realDeviceSerialProvider: RealDeviceSerialProvider): DeviceSerialProvider {
        // Binds the serial-provider interface to its concrete implementation.
        return realDeviceSerialProvider
    }

    @SingleIn(AppScope::class)
    @Provides
    fun provideDeviceNameSettings(appLocalDeviceNameSettings: AppLocalDeviceNameSettings): DeviceNameSettings {
        // Binds device-name settings to the app-local implementation, one per app scope.
        return appLocalDeviceNameSettings
    }

    @SingleIn(AppScope::class)
    @Provides
    fun provideExecutor(): Executor {
        // One executor per app scope, with threads from backgroundThreadFactory under the
        // "BackgroundExecutor" name.
        return Executors.newCachedThreadPool(Threads.backgroundThreadFactory("BackgroundExecutor"))
    }
}
