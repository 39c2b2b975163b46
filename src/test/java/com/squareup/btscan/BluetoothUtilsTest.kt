/*
 * Tests RealBluetoothUtils, BluetoothStatusReceiver and BluetoothStreamLogger against
 * Robolectric's shadowed BluetoothManager and adapter. Each test sets hardware features, adapter
 * state, permissions and bonded devices through shadows, then checks what the utilities report.
 * State changes reach observers as RxJava streams, which the tests read with test observers. The
 * receiver and logger must both enter a Mortar scope before any broadcast is sent, and exiting
 * that scope stops further values.
 */
package com.squareup.btscan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Looper
import com.squareup.analytics.Analytics
import com.squareup.eventstream.v1.EventStreamEvent
import mortar.MortarScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BluetoothUtilsTest {
  private val app = RuntimeEnvironment.getApplication()
  private val manager = app.getSystemService(BluetoothManager::class.java)!!
  private val adapter = manager.adapter
  /**
   * The test keeps this holder so it can push permission updates that getPermissionState then
   * emits.
   */
  private val permissions = BtPermissionHolder()
  private val utils = RealBluetoothUtils(app, manager, permissions)

  @Test fun bluetoothStatusPermissionAndBondedReaders() {
    shadowOf(app.packageManager).setSystemFeature("android.hardware.bluetooth", true)
    shadowOf(app.packageManager).setSystemFeature("android.hardware.bluetooth_le", true)
    // The adapter starts disabled so that enable() can be seen changing isEnabled from false to
    // true.
    shadowOf(adapter).setEnabled(false)
    assertFalse(utils.isEnabled)
    assertTrue(utils.enable())
    assertTrue(utils.isEnabled)
    assertTrue(utils.supportsBle())

    // Android 12+ asks for BLUETOOTH_CONNECT at run time; the holder passes on what the manager found.
    assertFalse(utils.hasPermission())
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    assertTrue(utils.hasPermission())
    // The first value is false even though hasPermission already reads true, because the stream
    // follows the holder, which has not been updated yet.
    val seen = utils.getPermissionState().test()
    permissions.updateBluetoothPermission(true)
    seen.assertValues(false, true)

    val r12 = adapter.getRemoteDevice("00:11:22:33:44:55")
    val other = adapter.getRemoteDevice("66:77:88:99:AA:BB")
    shadowOf(adapter).setBondedDevices(setOf(r12, other))
    // Two devices are bonded, and only one has this address, so the count is 1.
    assertEquals(1, utils.bondedDevicesCount("00:11:22:33:44:55"))
    assertEquals(setOf("00:11:22:33:44:55", "66:77:88:99:AA:BB"), utils.bondedDevices().map { it.address }.toSet())
  }

  @Test fun withoutBluetoothNothingIsEnabledOrUnpaired() {
    // With the Bluetooth hardware feature off, enable() fails and the adapter stays disabled.
    shadowOf(app.packageManager).setSystemFeature("android.hardware.bluetooth", false)
    assertFalse(utils.supportsBluetooth())
    assertFalse(utils.enable())
    assertFalse(utils.isEnabled)
    // A reader that is not bonded (or Bluetooth off) can't be unpaired.
    assertFalse(utils.unpairDevice("00:11:22:33:44:55"))
  }

  @Test fun bluetoothGoingOffAndOnIsStreamedAndEachChangeLogged() {
    shadowOf(app.packageManager).setSystemFeature("android.hardware.bluetooth", true)
    shadowOf(adapter).setEnabled(true)
    val logged = mutableListOf<EventStreamEvent>()
    val receiver = BluetoothStatusReceiver(utils, app)
    val logger = BluetoothStreamLogger(receiver, Analytics { logged += it }, manager)
    val scope = MortarScope.buildRootScope().build("app")
    // The receiver enters the scope before the logger, and the states observer subscribes after
    // both, so its first value is the current state, true.
    receiver.onEnterScope(scope)
    logger.onEnterScope(scope)
    val states = receiver.bluetoothEnabled.test()

    // Only the settled states count: turning off is not off yet.
    for (state in listOf(BluetoothAdapter.STATE_TURNING_OFF, BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON)) {
      app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
      // Broadcasts are delivered on the main looper, so each one is run before the next is sent.
      shadowOf(Looper.getMainLooper()).idle()
    }
    // The initial true, then STATE_OFF gives false and STATE_ON gives true, so there are three
    // values.
    states.assertValues(true, false, true)
    // The state the app started with is not a change.
    assertEquals(listOf("Bluetooth Off", "Bluetooth On"), logged.map { it.eventValue })

    logger.onExitScope()
    receiver.onExitScope()
    // After both have left the scope, this broadcast adds no value to the stream.
    app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
    shadowOf(Looper.getMainLooper()).idle()
    states.assertValues(true, false, true)
  }
}
