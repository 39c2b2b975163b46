/*
 * Constructing this class boots the SDK: it installs logging, crash handling, time-zone data and
 * the app context wrapper, then builds the Dagger component and injects its own fields. After that
 * it builds a root Mortar scope named "AppScope" that holds the component, the coroutine glue and
 * a BundleServiceRunner. It subscribes to the login-status stream, which creates a child
 * "LoggedInScope" on LoggedIn and destroys it on LoggedOut. Order matters: every lateinit field is
 * read only after inject(this), and the scope getters throw until their scopes exist.
 */
package com.squareup.sdk.mobilepayments

import android.annotation.SuppressLint
import android.app.Application
import android.os.SystemClock
import com.jakewharton.threetenabp.AndroidThreeTen
import com.squareup.crash.CrashReporter
import com.squareup.crash.internal.CrashBreadcrumbLogger
import com.squareup.dagger.AppScope
import com.squareup.dagger.Components
import com.squareup.dagger.ForScope
import com.squareup.log.RegisterExceptionHandler
import com.squareup.logging.RemoteLog
import com.squareup.logging.RemoteLogger
import com.squareup.mortar.AppContextWrapper
import com.squareup.mortar.AppServiceProvider
import com.squareup.mortar.MortarCoroutineGlue
import com.squareup.mortar.disposeOnExit
import com.squareup.mortar.registerWithPriority
import com.squareup.mortar.android.bundler.BundleServiceRunner
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkAuthenticationHolder
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus.LoggedIn
import com.squareup.sdk.mobilepayments.authorization.MobilePaymentsSdkLoggedInStatusProvider.LoggedInStatus.LoggedOut
import com.squareup.sdk.mobilepayments.internal.ManagerFactory
import com.squareup.sdk.mobilepayments.shared.ScopedManager
import com.squareup.sdk.mobilepayments.shared.android.AppDelegate
import javax.inject.Inject
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.LogcatLogger
import mortar.MortarScope
import mortar.Scoped
import sqip.InAppPaymentsSdk

class BootstrapHelper @SuppressLint("CheckResult") constructor(
    application: Application,
    applicationId: String,
    // Specifies how to create an MpSdkComponent.
    appComponentCreator: ComponentCreator = MobilePaymentsSdkComponentCreator(application)
) : AppServiceProvider, Scoped, AppDelegate {
    /**
     * Captured when the instance is created and passed to createInitEvent, so the logged init
     * event carries the uptime at the start of construction.
     */
    private val processStartupUptimeMs: Long = SystemClock.uptimeMillis()
    /**
     * The scope used by the SDK.
     */
    private var appMortarScope: MortarScope? = null
    /**
     * The scope for logged in user.
     */
    private var loggedInMortarScope: MortarScope? = null

    /**
     * Filled by inject(this) and registered with priority in onEnterScope, which runs when this
     * object is registered with the app scope.
     */
    @Inject
    @ForScope(AppScope::class)
    lateinit var appScopedDebugDependencies: Set<@JvmSuppressWildcards Scoped>

    /**
     * Each element is registered with the app scope right after this object and the crash
     * reporter.
     */
    @Inject
    @ScopedManager
    @Suppress("UNNECESSARY_LATEINIT")
    lateinit var scopedDependencies: Set<@JvmSuppressWildcards Scoped>

    /**
     * Adds its service to the root scope builder before build() is called.
     */
    @Inject
    lateinit var mortarCoroutineGlue: MortarCoroutineGlue

    @Inject
    @Suppress("UNNECESSARY_LATEINIT")
    lateinit var mobilePaymentsSdkAuthenticationHolder: MobilePaymentsSdkAuthenticationHolder

    /**
     * Installed globally through RemoteLog.install immediately after injection.
     */
    @Inject
    lateinit var remoteLogger: RemoteLogger

    /**
     * The component itself, cast; construction fails with ClassCastException if the component does
     * not implement ManagerFactory.
     */
    val managerFactory: ManagerFactory

    init {
        LogcatLogger.install(AndroidLogcatLogger(LogPriority.VERBOSE))
        val crashReporter = appComponentCreator.getCrashReporter()
        // Installed before the component is built, so exceptions raised in the rest of setup reach
        // the crash reporter.
        RegisterExceptionHandler.install(crashReporter, null, false)
        // Breadcrumb logging is installed only when the reporter also implements
        // CrashBreadcrumbLogger.
        if (crashReporter is CrashBreadcrumbLogger) {
            CrashBreadcrumbLogger.install(crashReporter)
        }
        AndroidThreeTen.init(application)
        // Kotlin doesn't resolve automatically because `this` is partly initialized.
        val appServiceProvider: AppServiceProvider = this
        AppContextWrapper.install(application, appServiceProvider)

        val mobilePaymentsSdkComponent =
            appComponentCreator.createMpSdkComponent(application, applicationId, crashReporter, appServiceProvider)
        // Apply dagger injection.
        mobilePaymentsSdkComponent.inject(this)
        // Must follow inject(this): reading the lateinit remoteLogger any earlier throws
        // UninitializedPropertyAccessException.
        RemoteLog.install(remoteLogger)
        managerFactory = mobilePaymentsSdkComponent as ManagerFactory

        appMortarScope = Components.addAsScopeService(
            MortarScope.buildRootScope(),
            mobilePaymentsSdkComponent
        )
            .also { builder ->
                mortarCoroutineGlue.addService(builder)
            }
            .withService(
                BundleServiceRunner.SERVICE_NAME,
                BundleServiceRunner()
            )
            .build("AppScope").also {
                // Registering this object triggers onEnterScope, which registers the debug
                // dependencies.
                it.register(this)
                it.register(crashReporter)
                scopedDependencies.forEach(it::register)
            }

        appMortarScope?.let { appMortarScope ->
            mobilePaymentsSdkAuthenticationHolder.loggedInStatus().subscribe { status ->
                if (status is LoggedIn) {
                    // A second LoggedIn with no LoggedOut in between fails this check with
                    // IllegalStateException.
                    check(loggedInMortarScope == null) { "Unexpected double log in" }
                    onAuthenticated(
                        appScope = appMortarScope,
                        appComponent = mobilePaymentsSdkComponent
                    )
                } else if (status is LoggedOut && loggedInMortarScope != null) {
                    // A LoggedOut while no logged-in scope exists is ignored; otherwise the scope
                    // is destroyed and cleared, so the next LoggedIn passes the check above.
                    loggedInMortarScope!!.destroy()
                    loggedInMortarScope = null
                }
            }.disposeOnExit(appMortarScope)
        }
        // Logs the init event with the environment name and the uptime captured at construction.
        mobilePaymentsSdkComponent.analytics().logEvent(
            appComponentCreator.createInitEvent(
                mobilePaymentsSdkComponent.environment().name,
                application,
                processStartupUptimeMs
            )
        )
        // For example, "sandbox-123" tries to set up the mock reader UI, while any ID without that
        // exact prefix skips it.
        if (applicationId.startsWith(SANDBOX_ENVIRONMENT_PREFIX)) {
            maybeInitializeMockReaderUI(application)
        }
        // The same application ID is also handed to the In-App Payments SDK.
        InAppPaymentsSdk.setSquareApplicationId(applicationId)
    }

    /**
     * Sets up the scope for the logged in authorized user.
     */
    private fun onAuthenticated(
        appScope: MortarScope,
        appComponent: MobilePaymentsSdkComponent
    ) {
        val loggedInComponent = appComponent.loggedInComponent()
        // Built as a child of the app scope, and every Scoped from the logged-in component is
        // registered with it.
        loggedInMortarScope = Components.addAsScopeService(appScope.buildChild(), loggedInComponent)
            .build("LoggedInScope")
            .also { scope ->
                loggedInComponent.loggedInScoped().forEach {
                    scope.register(it)
                }
            }
    }

    /**
     * Loads the mock reader class by name, reads its INSTANCE field and calls
     * initialize(Application, ManagerFactory) through reflection. Only ClassNotFoundException is
     * caught, so any other reflection failure propagates out of the constructor.
     */
    private fun maybeInitializeMockReaderUI(application: Application) {
        try {
            val mockReaderUIClass =
                application.classLoader.loadClass("com.squareup.sdk.mobilepayments.mockreader.ui.MockReaderUI")
            val instance = mockReaderUIClass.getDeclaredField("INSTANCE").get(null)
            val initializeMethod = mockReaderUIClass.getDeclaredMethod(
                "initialize",
                Application::class.java,
                ManagerFactory::class.java
            ).apply { isAccessible = true }
            initializeMethod.invoke(
                instance,
                application,
                managerFactory // manager factory == mobile payments sdk component
            )
        } catch (e: ClassNotFoundException) {
            // mock module is not compiled
        }
    }

    /**
     * AppDelegate names resolve to this object; other names come from the app scope, and the
     * result is null when the scope is not yet built or lacks the service.
     */
    override fun getSystemService(name: String): Any? {
        return if (AppDelegate.Locator.isAppDelegateService(name))
            this
        else
            appMortarScope?.takeIf { it.hasService(name) }?.getService(name)
    }

    override fun onEnterScope(scope: MortarScope) {
        appScopedDebugDependencies.registerWithPriority(scope)
    }

    override fun onExitScope() {
        // N/A
    }

    /**
     * Throws IllegalStateException if called before the init block has built the app scope.
     */
    override fun getAppScope(): MortarScope {
        return checkNotNull(appMortarScope) { "getAppScope() called, but scope is not initialized yet!" }
    }

    /**
     * Throws IllegalStateException while no user is logged in, because the scope is null until
     * LoggedIn and again after LoggedOut.
     */
    override fun getLoggedInScope(): MortarScope {
        return checkNotNull(loggedInMortarScope) { "getLoggedInScope() called, but logged in scope is not initialized yet!" }
    }

    companion object {
        /**
         * Prefix matched case-sensitively against the application ID to choose sandbox-only setup.
         */
        private const val SANDBOX_ENVIRONMENT_PREFIX = "sandbox-"
    }
}
