package com.squareup.qrcodegenerator

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.util.LruCache
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Keeps the QR code images in memory, the least recently used dropped first once they take more
 * than a sixteenth of the memory the application may use.
 */
@SingleIn(AppScope::class)
@ContributesBinding(AppScope::class)
class MemoryQrCodeCache @Inject constructor(
  application: Application
) : QrCodeCache {
  private val images = object : LruCache<Pair<String, QrCodeProperties>, ByteArray>(
    (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1024 * 1024 / 16
  ) {
    override fun sizeOf(key: Pair<String, QrCodeProperties>, value: ByteArray): Int = value.size
  }

  override fun get(data: String, properties: QrCodeProperties): ByteArray? = images.get(data to properties)

  override fun put(data: String, properties: QrCodeProperties, png: ByteArray) {
    images.put(data to properties, png)
  }
}
