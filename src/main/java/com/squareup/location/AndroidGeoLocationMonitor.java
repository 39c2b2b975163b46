/*
 * Keeps location updates from the GPS, network and passive providers running while callers need
 * them, and publishes each fix to subscribers of a relay. start requests updates through the base
 * class and counts every call. pause schedules removal after a grace period on the injected
 * MainThread executor. That removal is skipped if start was called in the meantime. setInterval
 * requests updates again so the base class picks up the new interval.
 */
package com.squareup.location;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.jakewharton.rxrelay2.PublishRelay;
import com.squareup.analytics.Analytics;
import com.squareup.core.location.comparer.LocationComparer;
import com.squareup.core.location.monitors.BaseLocationMonitor;
import com.squareup.core.location.monitors.ContinuousLocationMonitor;
import com.squareup.core.location.monitors.LocationInterval;
import com.squareup.core.location.providers.GpsLocationUpdateManager;
import com.squareup.core.location.providers.SimpleLocationUpdateManager;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import io.reactivex.Observable;

import javax.inject.Inject;

import logcat.LogPriority;
import logcat.LogcatKt;

import mortar.MortarScope;

/**
 * Continuous geo-location monitor. Updates start on the first call to {@link #start} and are
 * removed once a grace period has passed after {@link #pause} with no new call to {@link #start}.
 */
@SingleIn(AppScope.class)
public class AndroidGeoLocationMonitor extends BaseLocationMonitor implements
    ContinuousLocationMonitor {

    private static final String NAME = "AndroidGeoLocationMonitor";
    /**
     * Fed by notifyLocationChanged and handed out by onLocation; a publish relay keeps no last
     * value, so a new subscriber sees only fixes delivered after it subscribes.
     */
    private final PublishRelay<Location> onLocation = PublishRelay.create();
    private final MainThread mainThread;
    private LocationInterval locationInterval;

    // Used to see if anyone called start() during the grace period.
    private int starts = 0;
    private static final long GRACE_PERIOD = 5000L;

    /**
     * True from a request for updates until removeUpdates; start uses it to avoid a repeat
     * request, and pause uses it to avoid scheduling removal when nothing is running.
     */
    private boolean running = false;

    @Inject public AndroidGeoLocationMonitor(Application context, LocationManager locationManager,
        MainThread mainThread, LocationComparer locationComparer, Analytics analytics,
        Clock clock, @Main ThreadEnforcer threadEnforcer) {
        // The base class gets one GPS manager and two simple managers, one for the network
        // provider and one for the passive provider, plus the comparer.
        super(context, new GpsLocationUpdateManager(context, locationManager, analytics, clock,
            threadEnforcer), new SimpleLocationUpdateManager(context, locationManager,
            LocationManager.NETWORK_PROVIDER), new SimpleLocationUpdateManager(context, locationManager,
            LocationManager.PASSIVE_PROVIDER), locationManager, locationComparer);
        this.mainThread = mainThread;
        this.locationInterval = LocationInterval.STANDARD;
    }

    @Override public void setInterval(LocationInterval interval) {
        // An equal interval is a no-op; the field starts at STANDARD and null is rejected below,
        // so a null argument always ends in the exception.
        if (locationInterval == interval) return;
        if (interval == null) throw new NullPointerException("interval");
        LogcatKt.logcat(this, LogPriority.DEBUG, NAME,
            () ->  String.format("changing location interval to %d", interval.interval()));

        locationInterval = interval;
        // Requesting again while running applies the interval that getMinTime now reports; when
        // stopped, the next start picks it up.
        if (running) forceStart();
    }

    @Override public void start() {
        // Counted even when already running, so a start during the grace period changes the count
        // that pause's delayed check compares against.
        starts++;
        if (running) return;
        forceStart();
    }

    private void forceStart() {
        requestLocationUpdates();
        running = true;
    }

    @Override public boolean isRunning() {
        return running;
    }

    @Override public void pause() {
        if (!running) return;

        // Snapshot of the count; e.g. start makes it 1 and pause captures 1, then a start within
        // the grace period makes it 2, so the delayed task sees 2 versus 1 and keeps updates on;
        // with no new start it sees 1 and removes them.
        int starts = this.starts;
        mainThread.executeDelayed(() -> {
            if (AndroidGeoLocationMonitor.this.starts == starts) {
                LogcatKt.logcat(this, LogPriority.DEBUG, NAME,
                    () -> "activity that requires location is no longer visible, "
                    + "killing updates.");
                removeUpdates();
            }
        }, GRACE_PERIOD);
    }

    @Override protected boolean isSingleShot() {
        return false;
    }

    @Override protected void notifyLocationChanged(Location location) {
        onLocation.accept(location);
    }

    @Override protected long getMinTime() {
        return locationInterval.interval();
    }

    /**
     * Clears running after the base removal so that the next start requests updates again.
     */
    @Override protected void removeUpdates() {
        super.removeUpdates();
        running = false;
    }

    @Override public Observable<Location> onLocation() {
        return onLocation;
    }

    @Override
    public void onEnterScope(MortarScope scope) {
        // this class doesn't react to the Mortar lifecycle
    }

    @Override
    public void onExitScope() {

    }
}
