/*
 * Stores an optional HTTP proxy as a host or host:port string under the network-proxy key. It
 * turns that string into a java.net.Proxy, falling back to a direct connection when the value is
 * unset or malformed.
 */
package com.squareup.settings

import java.net.InetSocketAddress
import java.net.Proxy
import logcat.LogPriority
import logcat.logcat
import shadow.com.f2prateek.rx.preferences2.Preference
import shadow.com.f2prateek.rx.preferences2.RxSharedPreferences

class NetworkProxyPreference(preferences: RxSharedPreferences) {
  private val setting: Preference<String> = preferences.getString("network-proxy")

  fun get(): String = setting.get()

  fun set(value: String) = setting.set(value)

  fun remove() = setting.delete()

  fun getProxy(): Proxy {
    val proxy: String = setting.get()
    return if (proxy.isNotEmpty()) {
      try {
        // With limit 2, "host:8888" gives port 8888, and a bare "host" defaults to port 80;
        // "host:x" makes toInt throw NumberFormatException, which is an IllegalArgumentException.
        val proxyParts = get().split(":", limit = 2)
        val proxyHost = proxyParts.first()
        val proxyPort = when {
          proxyParts.size > 1 -> proxyParts[1].toInt()
          else -> 80
        }
        return Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(proxyHost, proxyPort))
      } catch (e: IllegalArgumentException) {
        logcat(LogPriority.DEBUG) { "Invalid proxy: ${get()}" }
        // Deleting the bad value makes later calls return NO_PROXY without parsing it again.
        remove()
        Proxy.NO_PROXY
      }
    } else {
      Proxy.NO_PROXY
    }
  }
}
