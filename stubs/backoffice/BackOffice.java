// Stand-in for the app's back-office HTTP server (AppConstants.SERVER_URL, the APIs of StaticClasses.APIs under
// "api/"). It runs on loopback (127.0.0.1) beside the app, answers each API from the request it is given and what it
// has recorded, and prints every request and answer. Settings (Java system properties, all optional):
// backoffice.app.version (the version published for the app; unset: the installed one), backoffice.rideCards
// ("PAN=balance,..." prepaid ride cards and their balances), backoffice.places
// ("lat|lng|street number|street|city|state|country;..." the places reverse geocoding knows).
package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackOffice implements Closeable {
    private final HttpServer server;
    /** Every request taken, in order: its API name under "api" and its body (GET: its query under "query"). */
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    /** Payments recorded (SDPerformPayment), in order. */
    public final List<JSONObject> payments = new CopyOnWriteArrayList<>();
    /** Signatures kept (SDUploadSignature): confirmation number to PNG bytes. */
    public final Map<String, byte[]> signatures = new ConcurrentHashMap<>();
    /** Prepaid ride cards: number to balance. */
    public final Map<String, Double> rideCards = new ConcurrentHashMap<>();
    /** Places known to reverse geocoding: lat, lng, street number, street, city, state, country. */
    public final List<String[]> places = new CopyOnWriteArrayList<>();
    /** The version published for the app; null while none is newer than the one installed. */
    public volatile String publishedVersion = System.getProperty("backoffice.app.version");

    /** Starts serving on 127.0.0.1:port (0: any free port). */
    public BackOffice(int port) throws Exception {
        for (String card : System.getProperty("backoffice.rideCards", "").split(",")) {
            if (card.contains("="))
                rideCards.put(card.substring(0, card.indexOf('=')).trim(), Double.parseDouble(card.substring(card.indexOf('=') + 1)));
        }
        for (String place : System.getProperty("backoffice.places", "").split(";")) {
            if (place.split("\\|").length == 7)
                places.add(place.split("\\|"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** The address to give the app as AppConstants.SERVER_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) {
        String api = exchange.getRequestURI().getPath().substring("/api/".length());
        int status = 200;
        JSONObject reply;
        try {
            JSONObject request = "GET".equals(exchange.getRequestMethod())
                ? new JSONObject().put("query", exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery())
                : new JSONObject(read(exchange.getRequestBody()));
            received.add(new JSONObject(request.toString()).put("api", api));
            System.out.println("BackOffice <- " + api + ": " + shorten(request));
            switch (api) {
                case "SDGetAppStoreVersion":
                    reply = appStoreVersion(request);
                    break;
                case "IngenicoLogin":
                    reply = ingenicoLogin(request);
                    break;
                case "CardInquiry":
                    reply = cardInquiry(request);
                    break;
                case "SDUploadSignature":
                    reply = uploadSignature(request);
                    break;
                case "SDPerformPayment":
                    reply = performPayment(request);
                    break;
                case "ShareMyLocation":
                    reply = shareMyLocation(request);
                    break;
                case "ReverseGeocode":
                    reply = reverseGeocode(request.getString("query"));
                    break;
                case "SDGetSquareAuthorizationCode":
                    reply = squareAuthorizationCode(request, exchange.getRequestHeaders().getFirst("Authorization"));
                    break;
                default:
                    status = 404;
                    reply = new JSONObject().put("responseMessage", "No API " + api);
            }
            if (reply.has("responseMessage") && status == 200)
                status = reply.optInt("httpStatus", 400);
            reply.remove("httpStatus");
        } catch (Exception e) {
            status = 400;
            reply = new JSONObject();
            try {
                reply.put("responseMessage", "Bad request: " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
        System.out.println("BackOffice -> " + api + " " + status + ": " + reply);
        try {
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            System.out.println("BackOffice: answer to " + api + " not sent: " + e);
        }
        exchange.close();
    }

    /** 21: the version published for the app the request names; while none is, the one installed is the latest. */
    private JSONObject appStoreVersion(JSONObject request) throws Exception {
        return new JSONObject().put("app_id", request.optString("app_id")).put("platform", request.optString("platform"))
            .put("version", publishedVersion != null ? publishedVersion : request.optString("version"));
    }

    /** 22: the reader's merchant login of the vehicle, derived from the vehicle and the device. */
    private JSONObject ingenicoLogin(JSONObject request) throws Exception {
        String vehicle = request.optString("VehicleNo");
        if (vehicle.isEmpty())
            return refusal(400, "No vehicle given");
        return new JSONObject().put("UserName", "bsd-" + vehicle.toLowerCase(Locale.US))
            .put("Password", digest(vehicle + "|" + request.optString("DeviceID")).substring(0, 12))
            .put("ApiKey", digest(request.optString("AffiliateId") + "|" + vehicle).substring(0, 24))
            .put("HostName", "127.0.0.1")
            .put("ClientVersion", request.optString("AppVersion"));
    }

    /** 23: balance and most that can be charged of a prepaid ride card. */
    private JSONObject cardInquiry(JSONObject request) throws Exception {
        String number = request.optString("CardNumber").replaceAll("[ -]", "");
        Double balance = rideCards.get(number);
        JSONObject reply = new JSONObject().put("ConfirmationNo", request.optString("ConfirmationNo"));
        String expiry = request.optString("ExpiryDate");
        if (balance == null)
            return reply.put("ResponseCode", 1).put("ResponseMessage", request.optString("CardType") + " card not on file");
        if (!expiry.matches("(0[1-9]|1[0-2])\\d\\d") || YearMonth.of(2000 + Integer.parseInt(expiry.substring(2)), Integer.parseInt(expiry.substring(0, 2))).isBefore(YearMonth.now()))
            return reply.put("ResponseCode", 2).put("ResponseMessage", "Card expired");
        return reply.put("ResponseCode", 0).put("ResponseMessage", "Approved").put("CardBalance", balance).put("MaxCharge", balance)
            .put("CardholderName", "RIDE CARD " + number.substring(Math.max(0, number.length() - 4)))
            .put("AuthCode", digest(number + "|" + request.optString("ConfirmationNo")).substring(0, 6));
    }

    /** 26: keeps the trip's signature, a Base64 PNG. */
    private JSONObject uploadSignature(JSONObject request) throws Exception {
        byte[] png;
        try {
            png = Base64.getDecoder().decode(request.optString("Signature"));
        } catch (IllegalArgumentException e) {
            png = new byte[0];
        }
        if (png.length < 8 || (png[1] != 'P' || png[2] != 'N' || png[3] != 'G'))
            return refusal(400, "Signature is not a PNG");
        signatures.put(request.optString("ConfirmationNo"), png);
        return new JSONObject().put("ResponseType", "SDUploadSignature").put("ResponseCode", 0)
            .put("ResponseMessage", "Signature of " + request.optString("ConfirmationNo") + " saved (" + png.length + " bytes)");
    }

    /** 27: records a card result of a trip once (a resend of the same one is not recorded again). */
    private JSONObject performPayment(JSONObject request) throws Exception {
        String confirmationNo = request.optString("ConfirmationNo");
        if (confirmationNo.isEmpty() || confirmationNo.equals("-1"))
            return refusal(400, "No trip given");
        JSONObject reply = new JSONObject().put("ResponseType", "SDPerformPaymentResponse").put("ConfirmationNo", confirmationNo);
        for (int i = 0; i < payments.size(); i++) {
            JSONObject payment = payments.get(i);
            if (payment.optString("ConfirmationNo").equals(confirmationNo) && payment.optString("TransactionID").equals(request.optString("TransactionID"))
                && payment.optString("TransactionType").equals(request.optString("TransactionType")))
                return reply.put("ResponseCode", 0).put("PaymentID", i + 1).put("ResponseMessage", "Payment already recorded");
        }
        payments.add(request);
        return reply.put("ResponseCode", 0).put("PaymentID", payments.size())
            .put("ResponseMessage", request.optString("TransactionType") + " of " + request.optString("Amount") + " recorded for " + confirmationNo);
    }

    /** 35: sends the trip's live location to the e-mail address and/or phone given. */
    private JSONObject shareMyLocation(JSONObject request) throws Exception {
        List<String> to = new ArrayList<>();
        if (!request.optString("email").isEmpty())
            to.add(request.getString("email"));
        if (!request.optString("phoneno").isEmpty())
            to.add(request.getString("phoneno"));
        if (request.optString("confirmationno").isEmpty() || to.isEmpty())
            return refusal(400, "A trip and an e-mail address or phone number are needed");
        return new JSONObject().put("ResponseCode", 0)
            .put("ResponseMessage", "Location of trip " + request.getString("confirmationno") + " shared with " + String.join(" and ", to));
    }

    /** 39: the known place nearest the latlng of the query (within 250 m), in the geocoder's reply format. */
    private JSONObject reverseGeocode(String query) throws Exception {
        double lat = Double.NaN, lng = Double.NaN;
        for (String parameter : query.split("&")) {
            if (parameter.startsWith("latlng=")) {
                String[] latLng = URLDecoder.decode(parameter.substring(7), "UTF-8").split(",");
                lat = Double.parseDouble(latLng[0]);
                lng = Double.parseDouble(latLng[1]);
            }
        }
        if (Double.isNaN(lat))
            return new JSONObject().put("status", "INVALID_REQUEST").put("results", new JSONArray());
        // Google's Geocoding API, whose reply format this follows, resolves any valid coordinates
        // and gives its results further fields such as formatted_address, geometry and place_id.
        // Here only the configured places within 250 m can match, the nearest one wins, and at
        // most one result with these five address components comes back.
        String[] nearest = null;
        double nearestMeters = 250;
        for (String[] place : places) {
            double dLat = Math.toRadians(Double.parseDouble(place[0]) - lat), dLng = Math.toRadians(Double.parseDouble(place[1]) - lng);
            double meters = 6371000 * Math.hypot(dLat, dLng * Math.cos(Math.toRadians(lat)));
            if (meters <= nearestMeters) {
                nearest = place;
                nearestMeters = meters;
            }
        }
        if (nearest == null)
            return new JSONObject().put("status", "ZERO_RESULTS").put("results", new JSONArray());
        String[] types = {"street_number", "route", "locality", "administrative_area_level_1", "country"};
        JSONArray components = new JSONArray();
        for (int i = 0; i < types.length; i++)
            components.put(new JSONObject().put("long_name", nearest[i + 2]).put("short_name", nearest[i + 2]).put("types", new JSONArray().put(types[i])));
        return new JSONObject().put("status", "OK").put("results", new JSONArray().put(new JSONObject().put("address_components", components)));
    }

    /** 40: an authorization code for the reader SDK, for the bearer and the location given. */
    private JSONObject squareAuthorizationCode(JSONObject request, String authorization) throws Exception {
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() <= 7 || authorization.equals("Bearer null"))
            return refusal(401, "No bearer token");
        if (request.optString("location_id").isEmpty())
            return refusal(400, "No location given");
        return new JSONObject().put("authorization_code", "sq0acp-" + digest(authorization + "|" + request.getString("location_id")).substring(0, 32));
    }

    private static JSONObject refusal(int status, String message) throws Exception {
        return new JSONObject().put("httpStatus", status).put("responseMessage", message);
    }

    private static String shorten(JSONObject request) {
        String text = request.toString();
        return text.length() > 400 ? text.substring(0, 400) + "... (" + text.length() + " chars)" : text;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    static String digest(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format(Locale.US, "%02x", b));
        return hex.toString();
    }
}
