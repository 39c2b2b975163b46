/*
 * Robolectric test that wires RealUsbDiscoverer, a main-looper executor and a recording event sink
 * into a Mortar root scope, which acts as the Dagger component for the attach activity and the
 * detach receiver. The tests drive Robolectric's UsbManager shadow to add and remove fake readers,
 * then check vendor listeners, posted events, the HID state machine and the attach activity's
 * enabled state. The init block installs an app context whose AppEngineStateReader reports
 * NotAuthenticated within appScope. Discoverer work is posted to the main looper, so it runs only
 * when a test calls idle, and appScope is destroyed after each test.
 */
package com.squareup.usb

import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbDevice
import android.os.Handler
import android.os.Looper
import com.squareup.appengine.selection.AppEngineState
import com.squareup.appengine.selection.AppEngineStateReader
import com.squareup.badbus.BadEventSink
import com.squareup.cardreader.usb.RealUsbHidStateMachineFactory
import com.squareup.cardreader.usb.UsbHidStateMachine.State
import com.squareup.dagger.Components
import com.squareup.mortar.AppContextWrapper
import com.squareup.thread.executor.Executors
import com.squareup.thread.executor.MainThread
import com.squareup.thread.executor.SerialExecutor
import com.squareup.util.ForegroundActivityProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mortar.MortarScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import android.hardware.usb.UsbManager as AndroidUsbManager

@RunWith(RobolectricTestRunner::class)
class UsbAttachDetachTest {
  private val app = RuntimeEnvironment.getApplication()
  private val android = app.getSystemService(AndroidUsbManager::class.java)
  /**
   * MainThread delegates to a handler executor on the main looper, so work posted to it waits
   * until the test idles that looper.
   */
  private val mainThread = object : MainThread,
    SerialExecutor by Executors.stoppableHandlerExecutor(Handler(Looper.getMainLooper()), false) {}
  /**
   * The same RealUsbManager view of the shadowed system service backs both the discoverer and the
   * checks.
   */
  private val discoverer = RealUsbDiscoverer(app, RealUsbManager(app), mainThread)
  private val events = mutableListOf<Any>()
  private val sink = BadEventSink { events += it }
  private val seen = mutableListOf<String>()

  /** The app scope's component, as Dagger gives it to the activity and the receiver. */
  private val component = object : UsbAttachedActivity.Component, UsbDetachedReceiver.Component {
    // The generated injectors get providers that return the shared discoverer and sink, so the
    // activity and receiver act on the very instances the test inspects.
    override fun inject(activity: UsbAttachedActivity) =
      UsbAttachedActivity_MembersInjector.create({ discoverer }, { sink }).injectMembers(activity)
    override fun inject(receiver: UsbDetachedReceiver) =
      UsbDetachedReceiver_MembersInjector.create({ discoverer }, { sink }).injectMembers(receiver)
  }
  /**
   * Registering the component under Components.SERVICE_NAME is what lets the activity and receiver
   * find it through the app scope.
   */
  private val appScope = MortarScope.buildRootScope()
    .withService(Components.SERVICE_NAME, component)
    .build("app")

  init {
    // A fixed flow holding NotAuthenticated for appScope, so lookups of the current scope land on
    // the root scope built above.
    val reader = object : AppEngineStateReader {
      override val appEngineState: StateFlow<AppEngineState> =
        MutableStateFlow(AppEngineState.NotAuthenticated(appScope))
    }
    AppContextWrapper.setUpAppContext(object : ContextWrapper(app) {
      // Returning itself means lookups that go through the application context still reach the
      // override below.
      override fun getApplicationContext() = this
      override fun getSystemService(name: String): Any? =
        if (name == AppEngineStateReader.NAME) reader else super.getSystemService(name)
    })
  }

  /**
   * Destroying the root scope ends its services before the next test builds a new one.
   */
  @After fun destroy() = appScope.destroy()

  /**
   * UsbDevice is made without running a constructor, and the fields that getDeviceName and
   * getVendorId return are set by reflection.
   */
  private fun reader(name: String, vendorId: Int): UsbDevice =
    Shadow.newInstanceOf(UsbDevice::class.java).also {
      ReflectionHelpers.setField(it, "mName", name)
      ReflectionHelpers.setField(it, "mVendorId", vendorId)
    }

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  @Test fun attachingAndDetachingAReaderReachesItsVendorsListener() {
    discoverer.start()
    discoverer.setDeviceListenerForVendorId(0x1234, object : DeviceListener {
      override fun deviceAvailable(device: UsbDevice) { seen += "+" + device.deviceName }
      override fun deviceUnavailable(device: UsbDevice) { seen += "-" + device.deviceName }
    })
    // A TestObserver records each device list the discoverer emits, mapped to names.
    val lists = discoverer.usbDevicesChanged().map { list -> list.map { it.deviceName } }.test()
    val r12 = reader("/dev/bus/usb/001/002", 0x1234)
    // The second argument grants permission; the reader from vendor 0x9999 has no listener and
    // should reach none.
    shadowOf(android).addOrUpdateUsbDevice(r12, true)
    shadowOf(android).addOrUpdateUsbDevice(reader("/dev/bus/usb/001/003", 0x9999), true)

    val activity = Robolectric.buildActivity(UsbAttachedActivity::class.java).setup().get()
    idle()
    // The activity does its work and finishes itself at once.
    assertTrue(activity.isFinishing)
    assertEquals(listOf("+/dev/bus/usb/001/002"), seen)

    shadowOf(android).removeUsbDevice(r12)
    // The receiver is called directly; the shadow's device list already lacks the reader.
    UsbDetachedReceiver().onReceive(app, Intent(AndroidUsbManager.ACTION_USB_DEVICE_DETACHED))
    idle()
    assertEquals(listOf("+/dev/bus/usb/001/002", "-/dev/bus/usb/001/002"), seen)
    // One event for the attach and one for the detach, in that order.
    assertEquals(listOf(UsbDevicesChangedEvent(true), UsbDevicesChangedEvent(false)), events)
    // After the detach, only the 0x9999 device is left in the latest list.
    assertEquals(listOf("/dev/bus/usb/001/003"), lists.values().last())
  }

  @Test fun aDeviceWithoutPermissionOrAStoppedDiscovererTellsNoListener() {
    discoverer.setDeviceListenerForVendorId(0x1234, object : DeviceListener {
      override fun deviceAvailable(device: UsbDevice) { seen += "+" + device.deviceName }
      override fun deviceUnavailable(device: UsbDevice) { seen += "-" + device.deviceName }
    })
    // Added without permission.
    shadowOf(android).addOrUpdateUsbDevice(reader("/dev/bus/usb/001/002", 0x1234), false)
    // A search scheduled before start tells no listener.
    discoverer.scheduleSearchForUsbDevices()
    idle()
    assertEquals(emptyList<String>(), seen)
    // Even once started, a device without permission stays unreported.
    discoverer.start()
    idle()
    assertEquals(emptyList<String>(), seen)
  }

  @Test fun aReadersHidStateMachineWaitsForPermissionThenIsReadyUntilDetached() {
    val r12 = reader("/dev/bus/usb/001/002", 0x1234)
    // Unconfined runs each update inline, so the state can be read straight after update().
    val machine = RealUsbHidStateMachineFactory(RealUsbManager(app), Dispatchers.Unconfined).create(r12)
    // Not yet known to the manager, so the machine reports Detached.
    machine.update()
    assertEquals(State.Detached, machine.state.value)
    shadowOf(android).addOrUpdateUsbDevice(r12, false)
    machine.update()
    assertEquals(State.WaitingForPermission, machine.state.value)
    shadowOf(android).addOrUpdateUsbDevice(r12, true)
    machine.update()
    assertEquals(State.Ready, machine.state.value)
    // Stopping returns the machine to Detached, whatever the device's permission.
    machine.stop()
    assertEquals(State.Detached, machine.state.value)
  }

  @Test fun theAttachActivityIsOnOnlyWhileTheAppScopeLives() {
    // A provider that reports no foreground activity.
    val enabler = UsbAttachedActivityEnabler(app, object : ForegroundActivityProvider {
      override fun foregroundActivityName(): String? = null
    })
    val attach = ComponentName(app, UsbAttachedActivity::class.java)
    // Entering the scope enables the attach component and exiting disables it, as read back
    // through PackageManager.
    enabler.onEnterScope(appScope)
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(attach))
    enabler.onExitScope()
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(attach))
  }
}
