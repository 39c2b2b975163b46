/*
 * Builds the list of HTTP request headers that identify this client device, reading each value
 * from an injected provider, preference or system service when the list is built.
 * createMutableHeaderList is the main path: it requires an installation id, fills the MAC hash
 * fields through checkMacAddress, then appends one Header per value through addIfNotNull, so an
 * absent value just drops its header. The MAC hashes and the SIM summary are kept in instance
 * fields once found, so later calls reuse them. Separate helpers format location, cell tower,
 * network operator, device name and SIM strings for other callers.
 */
package com.squareup.http.interceptor;

import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.squareup.deviceid.DeviceIdProvider;
import com.squareup.deviceid.DeviceSerialProvider;
import com.squareup.devicename.DeviceNameSettings;
import com.squareup.deviceprofile.v2.DeviceProfileIdProvider;
import com.squareup.drmid.DrmId;
import com.squareup.http.SquareHeaders;
import com.squareup.location.LocationProvider;
import com.squareup.protos.common.Header;
import com.squareup.settings.AdId;
import com.squareup.settings.InstallationId;
import com.squareup.settings.OnboardRedirect;
import com.squareup.systempermissions.SystemPermission;
import com.squareup.util.Clock;
import com.squareup.util.Locales;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.com.f2prateek.rx.preferences2.Preference;

/**
 * Calculates HTTP headers to identify client devices.
 */
public class RealSquareHeaders implements SquareHeaders {
  /**
   * Used only to check the location permission in getCellLocation.
   */
  private final Application application;
  /**
   * Taken once from the application in the constructor and used to check for the telephony
   * feature.
   */
  private final PackageManager packageManager;
  /**
   * Values held as Provider are resolved on every header build, so each list reflects the current
   * value rather than the one at construction.
   */
  private final Provider<String> androidIdProvider;
  private final Provider<String> installationIdProvider;
  private final MacAddressProvider macAddressProvider;
  private final Provider<DeviceNameSettings> persistentDeviceName;
  private final Provider<String> userAgent;
  private final Provider<LocationProvider> locationProviderProvider;
  final TelephonyManager telephonyManager;
  private final Telephony telephony;
  final Provider<ConnectivityManager> connectivityProvider;
  private final Provider<Locale> localeProvider;
  final DeviceIdProvider deviceId;
  final DeviceProfileIdProvider deviceProfileId;
  private final DeviceSerialProvider deviceSerial;
  private final Clock clock;
  /**
   * Its current value is sent as X-Anonymized-User-Token; an unset (null) value leaves that header
   * out.
   */
  private final Preference<String> onboardRedirectSettings;
  private final SpeleoIdGenerator speleoIdGenerator;

  /**
   * Its current value is sent as X-Device-Advertising-ID, and is omitted when null.
   */
  private final Preference<String> adIdCache;
  private final DrmId drmId;

  @Inject protected RealSquareHeaders(Application application,
      Provider<String> androidIdProvider,
      @InstallationId Provider<String> installationIdProvider,
      MacAddressProvider macAddressProvider,
      Provider<DeviceNameSettings> persistentDeviceName,
      Provider<String> userAgent,
      Provider<LocationProvider> locationProviderProvider,
      TelephonyManager telephonyManager,
      Telephony telephony,
      Provider<ConnectivityManager> connectivityProvider,
      Provider<Locale> localeProvider,
      DeviceIdProvider deviceId,
      DeviceSerialProvider deviceSerial,
      Clock clock,
      @OnboardRedirect Preference<String> onboardRedirectSettings,
      @AdId Preference<String> adIdCache,
      SpeleoIdGenerator speleoIdGenerator,
      DrmId drmId,
      DeviceProfileIdProvider deviceProfileId) {
    this.application = application;
    this.packageManager = application.getPackageManager();
    this.androidIdProvider = androidIdProvider;
    this.installationIdProvider = installationIdProvider;
    this.macAddressProvider = macAddressProvider;
    this.persistentDeviceName = persistentDeviceName;
    this.userAgent = userAgent;
    this.locationProviderProvider = locationProviderProvider;
    this.telephonyManager = telephonyManager;
    this.telephony = telephony;
    this.connectivityProvider = connectivityProvider;
    this.localeProvider = localeProvider;
    this.deviceId = deviceId;
    this.deviceSerial = deviceSerial;
    this.clock = clock;
    this.onboardRedirectSettings = onboardRedirectSettings;
    this.adIdCache = adIdCache;
    this.speleoIdGenerator = speleoIdGenerator;
    this.drmId = drmId;
    this.deviceProfileId = deviceProfileId;
  }

  /**
   * Formats latitude;longitude;altitude, then accuracy, bearing and speed cut to int, then the fix
   * time. For example lat 37.5, lon -122.25, alt 10.0, accuracy 12.7, bearing 90.9, speed 0.4,
   * time 1000 gives "37.5;-122.25;10.0 epu=12 hdn=90 spd=0 utc=1000". A null location returns
   * null, so addIfNotNull skips Geo-Position.
   */
  static String getHeaderString(Location location) {
    if (location == null) return null;

    return location.getLatitude()
        + ";"
        + location.getLongitude()
        + ";"
        + location.getAltitude()
        + " epu="
        + (int) location.getAccuracy()
        + " hdn="
        + (int) location.getBearing()
        + " spd="
        + (int) location.getSpeed()
        + " utc="
        + location.getTime();
  }

  /**
   * Returns a new ArrayList on each call that the caller may change; headers appear in the order
   * of the add calls below.
   */
  @Override public List<Header> createMutableHeaderList() {
    // Android's Uri.encode percent-escapes the id and returns null for null input, so a missing
    // installation id ends in the AssertionError below.
    final String installationId = Uri.encode(installationIdProvider.get());
    if (installationId == null) {
      throw new AssertionError("null installationId");
    }
    // Must run before md5Mac and sha1Mac are read below, or the first list built would carry no
    // MAC hash headers.
    checkMacAddress();

    List<Header> headers = new ArrayList<>();

    addIfNotNull(headers, "X-DRM-ID", drmId.getDrmId());

    // Client Info
    addIfNotNull(headers, "User-Agent", userAgent.get());
    addIfNotNull(headers, "Accept-Language", Locales.getAcceptLanguage(localeProvider.get()));
    addIfNotNull(headers, "Time-Zone", Times.asTimeZoneString(clock));

    // Device Info
    addIfNotNull(headers, "X-Android-ID", androidIdProvider.get());
    // The same encoded installation id is sent under two header names.
    addIfNotNull(headers, "X-Device-Installation-ID", installationId);
    addIfNotNull(headers, "X-Device-Vendor-ID", installationId);
    addIfNotNull(headers, "X-Device-Hash-MAC", md5Mac);
    addIfNotNull(headers, "X-Device-Hash-SHA1-MAC", sha1Mac);
    addIfNotNull(headers, "X-Android-Serial", deviceSerial.getDeviceSerial());
    addIfNotNull(headers, "Geo-Position", getHeaderString(getLocation()));
    addIfNotNull(headers, "X-Anonymized-User-Token", onboardRedirectSettings.get());
    addIfNotNull(headers, "X-Device-Advertising-ID", adIdCache.get());
    // The generator is asked for a value on every list built.
    addIfNotNull(headers, SPELEO_HEADER_NAME, speleoIdGenerator.next());

    return headers;
  }

  /**
   * Passed as the replacement argument to the text sanitizers in both methods below.
   */
  private static final String UNPRINTABLE_REPLACEMENT = "?";

  /**
   * Return sanitized network operator - removed all non ascii and non letter characters.
   */
  String sanitizeNetworkOperator() {
    return Strings.sanitizeTextToAsciiLetters(telephony.getNetworkOperator(),
        UNPRINTABLE_REPLACEMENT);
  }

  /**
   * Return sanitized device name
   */
  String sanitizeDeviceName() {
    // The name is cleaned in two steps: ASCII control characters are removed first, then the rest
    // goes through the letter sanitizer with "?".
    DeviceNameSettings deviceNameSettings = persistentDeviceName.get();
    String deviceNameSettingsString = deviceNameSettings.get();
    String removedNonASCIi = Strings.removeAsciiControlCharacters(deviceNameSettingsString);
    return   Strings.sanitizeTextToAsciiLetters(removedNonASCIi,
        UNPRINTABLE_REPLACEMENT);
  }

  /**
   * Lazily filled caches: sim is set on the first getEncodedSim call and never refreshed; md5Mac
   * and sha1Mac are set together, and only once a MAC address is found.
   */
  private String sim, md5Mac, sha1Mac;

  /**
   * Summarizes the SIM, if present.
   */
  String getEncodedSim() {
    if (sim != null) return sim;
    // Joins country ISO, operator code and operator name with "; ", each URI-encoded; the name
    // keeps its spaces because " " is allowed. Example: "us", "310260", "My Carrier" gives "us;
    // 310260; My Carrier".
    return sim = new StringBuilder().append(Uri.encode(telephonyManager.getSimCountryIso()))
        .append("; ")
        .append(Uri.encode(telephonyManager.getSimOperator()))
        .append("; ")
        .append(Uri.encode(telephonyManager.getSimOperatorName(), " "))
        .toString();
  }

  /** Find the MAC address and store its hashes. */
  private void checkMacAddress() {
    // md5Mac doubles as the done flag; if no MAC was found before, it is still null and the lookup
    // is tried again on this call.
    if (md5Mac != null) {
      return;
    }

    String macAddress = macAddressProvider.getMacAddress();
    if (macAddress != null) {
      md5Mac = Strings.badCreateMD5Hash(macAddress);
      sha1Mac = Strings.badCreateSHA1Hash(macAddress);
    }
  }

  /**
   * A null value drops the header; an empty string is still added as a header.
   */
  private static void addIfNotNull(List<Header> headers, String name, String value) {
    if (value == null) {
      return;
    }

    headers.add(new Header.Builder().name(name).value(value).build());
  }

  /**
   * Returns null without the location permission, without the telephony feature, or when the cell
   * location is neither GSM nor CDMA, which includes a null location since instanceof is false for
   * null.
   */
  public String getCellLocation() {
    if (!SystemPermission.LOCATION.hasPermission(application)) {
      return null;
    }

    if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
      return null;
    }

    CellLocation cellLocation = telephonyManager.getCellLocation();
    if (cellLocation instanceof GsmCellLocation) {
      GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
      // Example: lac 12 and cid 345 give "GSM; lac=12, cid=345".
      return "GSM; lac="
          + gsmCellLocation.getLac()
          + ", cid="
          + gsmCellLocation.getCid();
    } else if (cellLocation instanceof CdmaCellLocation) {
      CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
      // Comma-separated in this order: base station id, base station latitude, base station
      // longitude, system id, network id.
      return "CDMA; "
          + cdmaCellLocation.getBaseStationId()
          + ", "
          + cdmaCellLocation.getBaseStationLatitude()
          + ", "
          + cdmaCellLocation.getBaseStationLongitude()
          + ", "
          + cdmaCellLocation.getSystemId()
          + ", "
          + cdmaCellLocation.getNetworkId();
    }
    return null;
  }

  private Location getLocation() {
    // Resolves the LocationProvider on each call; a null result is handled by getHeaderString.
    return locationProviderProvider.get().getLocation();
  }

  /**
   * Package-visible so other classes here can refer to the trace header name.
   */
  static final String SPELEO_HEADER_NAME = "X-Speleo-Trace-Id";
}
