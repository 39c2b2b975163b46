package com.squareup.analytics;

import android.location.Location;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.eventstream.v2.AppEvent;

/**
 * Sends analytics events to the event stream. Only {@link #logEvent(EventStreamEvent)} must be
 * written; an implementation that keeps no user, common properties, location or upload queue
 * leaves the other calls as they are here (ES2 events, named actions and views, and the debug
 * upload controls are dropped).
 */
public interface Analytics {
  void logEvent(EventStreamEvent event);

  default void logEvent(AppEvent event) {}

  default void clearCommonProperty(String name) {}

  default void clearUser() {}

  default void flushQueuesDebug() {}

  default void holdUploadDebug() {}

  default void logAction(RegisterActionName action) {}

  default void logError(RegisterErrorName error) {}

  default void logPaymentFinished(String paymentId) {}

  default void logReaderEvent(RegisterReaderName event) {}

  default void logSelect(RegisterSelectName select) {}

  default void logTap(RegisterTapName tap) {}

  default void logView(RegisterViewName view) {}

  default void onActivityStart() {}

  default void resumeUploadDebug() {}

  default void setAdvertisingId(String id) {}

  default void setAnonymizedUserToken(String anonymizedUserToken) {}

  default void setCommonProperty(String name, String value) {}

  default void setLocation(Location location) {}

  default void setUser(String token, String merchantToken, String accountCountry) {}
}
