/*
 * Classifies endpoint URL strings as a Server. Server.from needs an exact match against each
 * constant's url, while getServerFromUrl looks for known host substrings; both fall back to
 * CUSTOM.
 */
package com.squareup.http;

@Deprecated
public class Endpoints {
  public static final String PROD_BASE_URL = "squareup.com";
  public static final String STAGING_BASE_URL = "squareupstaging.com";
  public static final String MOCK_URL = "localhost.mock.test";
  public static final String UNIVERSE_URL = "universe";

  public static final String ENDPOINT_MOCK = "https://" + MOCK_URL +"/";

  /** Which server an endpoint points to. */
  public enum Server {
    PRODUCTION("Production", "https://api-global." + PROD_BASE_URL + "/"),
    STAGING("Staging", "https://api-global." + STAGING_BASE_URL + "/"),
    FAKE_MODE("Fake Mode", ENDPOINT_MOCK),
    /**
     * CUSTOM's url is empty, so from returns it through the loop only for an empty string, and
     * otherwise as the fallback.
     */
    CUSTOM("Custom", "");

    public final String environmentName;
    public final String url;

    Server(String environmentName, String url) {
      this.environmentName = environmentName;
      this.url = url;
    }

    public static Server from(String url) {
      // Constants are checked in declaration order, and the first one whose url equals the input
      // wins.
      for (Server server : Server.values()) {
        if (server.url != null && server.url.equals(url)) {
          return server;
        }
      }
      return Server.CUSTOM;
    }
  }

  public static Server getServerFromUrl(String endpoint) {
    // Matches on host substrings; anything unrecognised is custom.
    if (endpoint.contains("universe")) {
      // Checked first, so a universe URL that also contains a production or staging host still
      // counts as CUSTOM.
      return Server.CUSTOM;
    }
    if (endpoint.contains(STAGING_BASE_URL)) {
      return Server.STAGING;
    }
    if (endpoint.contains(Endpoints.MOCK_URL)) {
      return Server.FAKE_MODE;
    }
    if (endpoint.contains(PROD_BASE_URL)) {
      return Server.PRODUCTION;
    }
    return Server.CUSTOM;
  }

  public static boolean endpointsEqual(String endpointLeft, String endpointRight) {
    // Any two endpoints that both classify as CUSTOM compare equal, even if their hosts differ.
    return getServerFromUrl(endpointLeft) == getServerFromUrl(endpointRight);
  }

}
