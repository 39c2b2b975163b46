/*
 * Dagger module that derives Android objects from the injected Application: its resources, the
 * device's ANDROID_ID, the primary locale, the files directory and several system services.
 * Nothing is cached here, so each injection calls through again unless the component scopes the
 * binding.
 */
package com.squareup.android.util

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import dagger.Module
import dagger.Provides
import java.io.File
import java.util.Locale

/** The application's system services, resources and folders. */
@Module
object AndroidUtilModule {
  @Provides fun provideResources(application: Application): Resources = application.resources

  /**
   * Settings.Secure can return null for ANDROID_ID; the elvis turns that into an empty string so
   * the non-null String binding holds.
   */
  @Provides fun provideAndroidId(application: Application): String =
    Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

  /**
   * locales[0] is the first, highest-priority entry of the configuration's locale list; getLocales
   * needs API 24 or later.
   */
  @Provides fun provideLocale(application: Application): Locale =
    application.resources.configuration.locales[0]

  @Provides fun provideFilesDirectory(application: Application): File = application.filesDir

  /**
   * Each "as" cast here throws rather than yielding null if getSystemService returns null, as it
   * can for a service the device lacks.
   */
  @Provides fun provideWifiManager(application: Application): WifiManager =
    application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

  @Provides fun provideLocationManager(application: Application): LocationManager =
    application.getSystemService(Context.LOCATION_SERVICE) as LocationManager

  @Provides fun provideWindowManager(application: Application): WindowManager =
    application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

  @Provides fun provideTelephonyManager(application: Application): TelephonyManager =
    application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

  @Provides fun provideConnectivityManager(application: Application): ConnectivityManager =
    application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

  @Provides fun provideAudioManager(application: Application): AudioManager =
    application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
