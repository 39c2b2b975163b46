/*
 * Connects a native secure-touch PIN feature to the point-of-sale app. Reader messages initialize
 * the native feature or send it keypad layouts, and native callbacks are passed on to the legacy
 * listener: touch-driver enable and disable, show and hide PIN pad, button presses and
 * accessibility pad centers. Native pad-configuration calls are posted to lcrHandler. They run
 * only while the latest touch-driver request was a disable, a flag that is shared across threads.
 * Touch-reporting toggles run as Rx Singles on touchReportingExecutor and are held until reset.
 * initialize must run before any call that uses featurePointer.
 */
package com.squareup.cardreader

import android.os.Handler
import com.squareup.cardreader.ReaderMessage.ReaderOutput.Success
import com.squareup.cardreader.SecureTouchFeatureMessage.InitializeSecureTouchFeature
import com.squareup.cardreader.SecureTouchFeatureMessage.OnSecureTouchApplicationEvent
import com.squareup.cardreader.lcr.CrSecureTouchPinTry
import com.squareup.cardreader.lcr.CrSecureTouchPinTry.CR_SECURE_TOUCH_MODE_PIN_TRY_FINAL
import com.squareup.cardreader.lcr.CrSecureTouchPinTry.CR_SECURE_TOUCH_MODE_PIN_TRY_FIRST
import com.squareup.cardreader.lcr.CrSecureTouchPinTry.CR_SECURE_TOUCH_MODE_PIN_TRY_NONE
import com.squareup.cardreader.lcr.CrSecureTouchPinTry.CR_SECURE_TOUCH_MODE_PIN_TRY_RETRY
import com.squareup.cardreader.lcr.CrSecureTouchResult
import com.squareup.cardreader.lcr.CrsStmAccessibilityPinPadConfig
import com.squareup.cardreader.lcr.CrsStmAccessibilityPinPadType
import com.squareup.cardreader.lcr.CrsStmAccessibilityPinPadType.CRS_STM_ACCESSIBILITY_PIN_PAD_1_9
import com.squareup.cardreader.lcr.CrsStmDisableSquidTouchDriverResult
import com.squareup.cardreader.lcr.CrsStmHidePinPadResult
import com.squareup.cardreader.lcr.CrsStmPinPadButtonInfo
import com.squareup.cardreader.lcr.CrsStmPinPadConfigType
import com.squareup.cardreader.lcr.CrsStmPinPadConfigType.CRS_STM_PINPAD_CONFIG_ACCESS
import com.squareup.cardreader.lcr.CrsStmPinPadConfigType.CRS_STM_PINPAD_CONFIG_REGULAR
import com.squareup.cardreader.lcr.CrsStmPinPadEventId
import com.squareup.cardreader.lcr.CrsStmPinPadEventId.CRS_STM_EVENT_BUTTON_ID_MAX
import com.squareup.cardreader.lcr.CrsStmScreenConfigType
import com.squareup.cardreader.lcr.SWIGTYPE_p_cr_secure_touch_mode_feature_t
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface
import com.squareup.cardreader.squid.UnhandledPinPadEvent
import com.squareup.logging.RemoteLog
import com.squareup.securetouch.AccessibilityKeypadCenter
import com.squareup.securetouch.AccessibilityKeypadType.KeypadOneThroughNine
import com.squareup.securetouch.AccessibilityKeypadType.KeypadZero
import com.squareup.securetouch.PinFirstTry
import com.squareup.securetouch.PinLastTry
import com.squareup.securetouch.PinRetry
import com.squareup.securetouch.SecureKey
import com.squareup.securetouch.SecureTouchApplicationEvent
import com.squareup.securetouch.SecureTouchApplicationEvent.InitiateSecureTouch
import com.squareup.securetouch.SecureTouchApplicationEvent.SecureTouchKeypadActive
import com.squareup.securetouch.SecureTouchApplicationEvent.SecureTouchKeypadActive.SecureTouchAccessibilityKeypadActive
import com.squareup.securetouch.SecureTouchApplicationEvent.SecureTouchKeypadActive.SecureTouchRegularKeypadActive
import com.squareup.securetouch.SecureTouchFeatureNativeListener
import com.squareup.securetouch.SecureTouchPinRequestData
import com.squareup.securetouch.SecureTouchPoint
import com.squareup.securetouch.SecureTouchRect
import com.squareup.securetouch.TouchReporting
import com.squareup.securetouch.TouchReportingEvent
import com.squareup.securetouch.TouchReportingResult.SUCCESS
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import logcat.LogPriority.ERROR
import logcat.LogPriority.INFO
import logcat.logcat

/**
 * Plays three roles: reader message handler, native callback listener (passed to native in
 * initialize) and resettable component.
 */
internal class SecureTouchFeatureV2(
  private val posSender: SendsToPos<SecureTouchFeatureOutput>,
  private val cardreaderProvider: CardreaderPointerProvider,
  private val legacyDelegate: SingleReaderLegacyDelegateProvider,
  private val nativeFeature: SecureTouchFeatureNativeInterface,
  private val lcrHandler: Handler,
  private val touchReporting: TouchReporting,
  private val touchReportingExecutor: Executor
) : CanReset, SecureTouchFeature,
  ReaderMessageHandler<SecureTouchFeatureMessage, Unit, ReaderMessage.ReaderOutput> {

  /**
   * Looked up on every call instead of being cached. When no delegate exists, each ?. notification
   * is skipped.
   */
  private fun posLegacyListener(): SecureTouchFeatureNativeListener? =
      legacyDelegate.delegate()?.secureTouchFeatureListener

  /**
   * Handles the message synchronously and returns Success wrapping the same message. Exceptions
   * thrown by the handlers, such as an unsupported event, propagate to the caller.
   */
  override fun handleMessage(
    message: SecureTouchFeatureMessage,
    context: Unit?
  ): ReaderMessage.ReaderOutput {
    when (message) {
      InitializeSecureTouchFeature -> initialize()
      is OnSecureTouchApplicationEvent -> onSecureTouchApplicationEvent(message.event)
    }
    return Success(message)
  }

  private fun initialize() {
    // Passes this as the listener, so native callbacks arrive in the SecureTouchFeature overrides
    // below.
    featurePointer = nativeFeature.secure_touch_initialize(
        cardreaderProvider.cardreaderPointer(),
        this
    )
  }

  /**
   * Subscriptions are cleared first, so pending touch-reporting callbacks can no longer post
   * native calls. Term and JNI cleanup both take the pointer, so free comes last. The native calls
   * are skipped if initialize never ran.
   */
  override fun resetIfInitialized() {
    subscriptions.clear()
    if (this::featurePointer.isInitialized) {
      nativeFeature.cr_secure_touch_mode_feature_term(featurePointer)
      nativeFeature.cleanup_jni_resources_secure_touch(featurePointer)
      nativeFeature.cr_secure_touch_mode_feature_free(featurePointer)
    }
  }

  private fun onSecureTouchApplicationEvent(event: SecureTouchApplicationEvent) {
    // Any event subtype besides the two handled ones throws, and handleMessage does not catch it.
    when (event) {
      is SecureTouchKeypadActive -> onSecureTouchKeypadActive(event)
      is InitiateSecureTouch -> onInitiateSecureTouch()
      else -> throw IllegalStateException("SecureTouchFeature: No handler for $event")
    }
  }

  private fun onInitiateSecureTouch() {
    logcat(INFO) { "Calling LCR start_secure_touch" }
    // Posted so the native start runs on the handler's thread instead of the caller's.
    lcrHandler.post {
      nativeFeature.cr_secure_touch_mode_feature_start_secure_touch(featurePointer)
    }
  }

  private fun onSecureTouchKeypadActive(event: SecureTouchKeypadActive) {
    val keyCoordinates = event.keyCoordinates
    logcat(INFO) { "SecureTouchFeature: Keypad visible: $keyCoordinates" }
    // The screen or accessibility config and the button locations are each posted to the same
    // handler before sent_pinpad_configs. Handler posts run in order, so the native side gets the
    // full layout before the final call that carries configType.
    val configType: CrsStmPinPadConfigType = when (event) {
      is SecureTouchRegularKeypadActive -> {
        CrsStmScreenConfigType().apply {
          // The orientation enum becomes its swig integer, narrowed to Short for the native field.
          orientation = event.orientation.toStmOrientation().swigValue().toShort()
          x_display_max = event.screenWidth
          y_display_max = event.screenHeight
        }.also {
          notifyLcrIfMostRecentTouchDriverRequestIsDisable("regular_set_screen_config") {
            nativeFeature.cr_secure_touch_mode_feature_set_screen_configs(
                featurePointer,
                it
            )
          }
        }
        CRS_STM_PINPAD_CONFIG_REGULAR
      }
      is SecureTouchAccessibilityKeypadActive -> {
        val keyRect: SecureTouchRect =
          keyCoordinates[SecureKey.AccessibilityKeypadArea]!!
        val accessibilityConfig = CrsStmAccessibilityPinPadConfig().apply {
          // Only the right and bottom edges of the area are sent, as maxima. Left and top are not
          // passed.
          x_max = keyRect.right
          y_max = keyRect.bottom
          border_width = event.keypadBorderSize
          center_button_radius = event.keypadDigitRadius
        }
        notifyLcrIfMostRecentTouchDriverRequestIsDisable("set_accessibility_configs") {
          nativeFeature.cr_secure_touch_mode_feature_set_accessibility_configs(
              featurePointer,
              accessibilityConfig
          )
        }
        CRS_STM_PINPAD_CONFIG_ACCESS
      }
    }

    // Walks every native button id from 0 up to, but not including, the MAX sentinel. Ids whose
    // key is absent from keyCoordinates are skipped, so a layout may leave out keys.
    for (keyId in 0 until CRS_STM_EVENT_BUTTON_ID_MAX.swigValue()) {
      val eventId = CrsStmPinPadEventId.swigToEnum(keyId)
      val secureKey = eventId.toSecureKey()
      if (keyCoordinates.containsKey(secureKey)) {
        val coords: SecureTouchRect =
          keyCoordinates[secureKey]!!
        val buttonInfo = CrsStmPinPadButtonInfo().apply {
          button_id = keyId
          x_start = coords.left
          y_start = coords.top
          // Sizes come from the edges. For example, left 100, right 250, top 40 and bottom 120
          // give x_start 100, x_size 150, y_start 40 and y_size 80.
          x_size = coords.right - coords.left
          y_size = coords.bottom - coords.top
        }
        notifyLcrIfMostRecentTouchDriverRequestIsDisable("regular_set_button_location") {
          nativeFeature.cr_secure_touch_mode_feature_regular_set_button_location(
              featurePointer,
              buttonInfo
          )
        }
      }
    }

    notifyLcrIfMostRecentTouchDriverRequestIsDisable("sent_pinpad_configs") {
      logcat(INFO) { "Calling LCR sent_pinpad_configs" }
      nativeFeature.cr_secure_touch_mode_feature_sent_pinpad_configs(
          featurePointer, configType,
          event.activatePinBypass
      )
    }

    logcat(INFO) { "Done sending coordinates" }
  }

  override fun disableSquidTouchDriver() {
    logcat(INFO) { "SPE says disableSquidTouchDriver" }
    // Set before the asynchronous disable starts, so layout commands that arrive meanwhile are
    // already allowed through.
    lastRequestWasDisableSquidTouchDriver.set(true)

    subscribeToReportingEvent(touchReporting.disableTouchReporting()) { result ->
      logcat(INFO) { "disableTouchReporting => $result" }

      // A failed result throws inside the subscriber. The listener and the native side are then
      // not told that the touch driver is disabled.
      check(result.result == SUCCESS) { "Failed to disable touch reporting!" }

      posLegacyListener()?.secureTouchEnabled()
      // Checked again here because enableSquidTouchDriver may have run while touch reporting was
      // being disabled.
      notifyLcrIfMostRecentTouchDriverRequestIsDisable("disable_squid_touch_driver_result") {
        val disableSquidTouchDriverResultArg = CrsStmDisableSquidTouchDriverResult()
            .apply {
              error_code =
                CrSecureTouchResult.CR_SECURE_TOUCH_MODE_FEATURE_RESULT_SUCCESS.swigValue()
                    .toShort()
            }
        logcat(INFO) { "Calling LCR disable_squid_touch_driver_result" }
        nativeFeature.cr_secure_touch_mode_feature_disable_squid_touch_driver_result(
            featurePointer, disableSquidTouchDriverResultArg
        )
      }
    }
  }

  override fun enableSquidTouchDriver() {
    logcat(INFO) { "SPE says enableSquidTouchDriver" }
    // Cleared at once. Native notifications posted earlier but not yet run are then dropped by the
    // second check on the handler thread.
    lastRequestWasDisableSquidTouchDriver.set(false)

    subscribeToReportingEvent(touchReporting.enableTouchReporting()) { result ->
      logcat(INFO) { "enableTouchReporting => $result" }

      check(result.result == SUCCESS) { "Failed to enable touch reporting!" }
    }
  }

  override fun showSecureTouchPinPad(
    cardInfo: CardInfo,
    pinTryValue: Int,
    pinBypassEnabled: Boolean
  ) {
    val cstpt = CrSecureTouchPinTry.swigToEnum(pinTryValue)
    logcat(INFO) { "SPE says showSecureTouchPinPad: $cstpt" }
    // Maps the native pin-try value to the app's type. Any value beyond the four known constants
    // throws IllegalArgumentException.
    val pinTry = when (cstpt) {
      CR_SECURE_TOUCH_MODE_PIN_TRY_NONE -> {
        // A NONE pin try is not fatal; it is handled like a first try.
        logcat(INFO) { "Received pin try NONE. Seems strange but non-fatal. Treating it as 'first try'." }
        PinFirstTry
      }
      CR_SECURE_TOUCH_MODE_PIN_TRY_FIRST -> PinFirstTry
      CR_SECURE_TOUCH_MODE_PIN_TRY_RETRY -> PinRetry
      CR_SECURE_TOUCH_MODE_PIN_TRY_FINAL -> PinLastTry
      // Catch new enum values
      else -> throw IllegalArgumentException("Unknown value: $cstpt")
    }

    // Only the listener is told, with the pin try and the bypass flag. Nothing is sent to native
    // here.
    posLegacyListener()?.hardwarePinRequested(SecureTouchPinRequestData(pinTry, pinBypassEnabled))
  }

  override fun hideSecureTouchPinPad() {
    logcat(INFO) { "SPE says hideSecureTouchPinPad" }
    // The listener is told first. The native hidden notice is posted and gated like the other
    // commands.
    posLegacyListener()?.secureTouchDisabled()
    notifyLcrIfMostRecentTouchDriverRequestIsDisable("pin_pad_is_hidden") {
      logcat(INFO) { "Calling LCR pin_pad_is_hidden" }
      nativeFeature.cr_secure_touch_mode_pin_pad_is_hidden(
          featurePointer,
          CrsStmHidePinPadResult()
      )
    }
  }

  override fun onSecureTouchKeepaliveFailed(keepAliveErrorCode: Int) {
    // Throws IllegalStateException on the calling thread for any error code.
    error("Secure Touch native keepalive failed. Let us all die now.")
  }

  override fun onSecureTouchPinPadEvent(buttonType: Int) {
    val buttonKey =
      CrsStmPinPadEventId.swigToEnum(buttonType)
    logcat(INFO) { "SPE says pin pad event occurred: $buttonKey" }
    try {
      // toKeyPressEvent can throw UnhandledPinPadEvent. It is caught so that an unmapped button id
      // only logs and does not fail the native callback.
      posLegacyListener()?.secureTouchFeatureEvent(buttonKey.toKeyPressEvent())
    } catch (e: UnhandledPinPadEvent) {
      // Unhandled pin pad events are only logged.
      logcat(ERROR) { "unhandled pin pad event: ${e.message}" }
    }
  }

  override fun onSecureTouchAccessibilityPinPadCenter(
    x: Int,
    y: Int,
    pinPadType: Int
  ) {
    val type =
      CrsStmAccessibilityPinPadType.swigToEnum(pinPadType)
    logcat(INFO) { "SPE says onSecureTouchAccessibilityPinPadCenter: $type" }
    val center = SecureTouchPoint(x, y)
    // Every type other than the 1–9 pad, including unexpected values, maps to KeypadZero.
    val lcrPinPadType =
      if (type == CRS_STM_ACCESSIBILITY_PIN_PAD_1_9) {
        KeypadOneThroughNine
      } else {
        KeypadZero
      }
    posLegacyListener()?.secureTouchFeatureEvent(
        AccessibilityKeypadCenter(
            center,
            lcrPinPadType
        )
    )
  }

  private fun <T : TouchReportingEvent> subscribeToReportingEvent(
    single: Single<T>,
    onSuccess: Consumer<in T>
  ) {
    // subscribeOn runs the Single on the executor. Each disposable is kept so resetIfInitialized
    // can cancel it.
    subscriptions.add(
        single.subscribeOn(Schedulers.from(touchReportingExecutor))
            .subscribe(onSuccess)
    )
  }

  // Forwards the command to the LCR thread only while the latest touch driver request is a
  // disable; the check is repeated on the LCR thread before running it.
  private fun notifyLcrIfMostRecentTouchDriverRequestIsDisable(
    message: String,
    command: Runnable
  ) {
    // The same message label goes to both checks, so a skip before posting and a skip on the
    // handler thread are logged alike.
    runIfCurrentTouchDriverRequestIsDisable({
      lcrHandler.post {
        runIfCurrentTouchDriverRequestIsDisable(
            command, message
        )
      }
    }, message)
  }

  private fun runIfCurrentTouchDriverRequestIsDisable(
    command: Runnable,
    message: String
  ) {
    // When the flag is false, the command is dropped and never retried. Only a remote warning is
    // recorded.
    if (lastRequestWasDisableSquidTouchDriver.get()) {
      command.run()
    } else {
      // Unexpected but not fatal; report it.
      RemoteLog.w(Exception("RA-35999: Skipping message to LCR: $message"))
    }
  }

  /**
   * Set only by initialize. A native call that reads it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var featurePointer: SWIGTYPE_p_cr_secure_touch_mode_feature_t

  /**
   * Holds the touch-reporting subscriptions. resetIfInitialized clears them, which disposes any
   * still pending.
   */
  private val subscriptions = CompositeDisposable()
  /**
   * Starts false, so no native pad commands pass until disableSquidTouchDriver runs. It is atomic
   * because it is written by the enable and disable calls and read on the handler thread and the
   * touch-reporting executor.
   */
  private val lastRequestWasDisableSquidTouchDriver = AtomicBoolean(false)
}
