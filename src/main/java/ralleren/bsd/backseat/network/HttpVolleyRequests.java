/*
 * Sends GET and JSON POST calls to backend endpoints picked by an integer API code and hands
 * results back to one listener as a JSONObject plus a flag: 1 for success and 0 for failure. A
 * caller builds an instance with its context and listener, then calls getHttpResponse or postHttp.
 * postHttp resolves the URL and delegates to createRequestForPost, which adds shared fields, logs
 * the request, sets headers and a retry policy, and queues it. Volley then calls successResponse,
 * which routes recognised replies to the listener, or errorResponse, which turns an HTTP status or
 * a connection failure into a responseMessage field. Connection failures also clear a global
 * reachability flag and show the main activity's internet banner, POST successes set that flag,
 * and errors that carry a server answer hide the banner.
 */
package ralleren.bsd.backseat.network;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import ralleren.bsd.backseat.SquareSdk;
import ralleren.bsd.backseat.activities.MainActivity;
import ralleren.bsd.backseat.common.AppConstants;
import ralleren.bsd.backseat.common.AppSharedPreferences;
import ralleren.bsd.backseat.common.StaticClasses;
import ralleren.bsd.backseat.common.StaticDeclarations;
import ralleren.bsd.backseat.common.StaticFunctions;
import ralleren.bsd.backseat.interfaces.CallbackResponseListener;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class HttpVolleyRequests {

    /**
     * One queue for the whole process, created by the first constructor call and shared by all
     * instances, so instances differ only in their listener and context.
     */
    private static RequestQueue	mRequestQueue;
    /**
     * Receives every callback from this instance; the POST lambdas check it for null before
     * routing, while the GET path does not check it.
     */
    private final CallbackResponseListener currentCallBackListener;
    /**
     * Used to build the queue, to check connectivity for code 27, to read the saved language and
     * to store pending payment requests.
     */
    private final Context context;

    /*
     Description:
      On initializing HttpVolleyRequests class pass the context/Activity/Listener
      in reference of which Volley api SERVER calls should work.
     */
    public HttpVolleyRequests(Context context, CallbackResponseListener callBackMethod) {
        currentCallBackListener = callBackMethod;
        this.context = context;
        try {
            // Only the first construction builds the queue; later contexts are not used for it. If
            // creation throws, the field stays null and the next construction tries again.
            if (mRequestQueue == null) { mRequestQueue = Volley.newRequestQueue(context); }
        } catch (Exception e) {
            String errorMessage = "[Exception in HttpVolleyRequests:HttpVolleyRequests] \n["
                    + e.toString() + "]";
            StaticFunctions.WriteinLogFile("HttpVolleyRequests",
                    errorMessage + "\n");
            StaticFunctions.showToast(errorMessage, 1);
        }
    }//END - Constructor

    /*
     Description:
      This method handles the request which handles the get method of volley api SERVER
        after passing key value pairs quarries in the caller class and after success or failure
        sends the callback to listenerClass which was assign to this activity
     */
    public void getHttpResponse(final int apiNameCallCode, String inputAPIParams) {
        try {
            // The parameter string is appended to the endpoint URL exactly as given, with no
            // separator or encoding added, so the caller supplies the leading "?" and any
            // escaping, e.g. base plus "?id=5".
            String urlToCall = StaticClasses.APIs.GetURIFor(apiNameCallCode) + inputAPIParams;

            // With a null body this Volley constructor issues a GET; no retry policy, cache flag,
            // AffiliateId or lang are applied here, unlike the POST path, so Volley's defaults
            // hold.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(urlToCall, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            // Unlike the POST path, this neither sets IS_NETWORK_ACCESSIBLE nor
                            // logs the response before routing it.
                            successResponse(jsonObject, apiNameCallCode);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    errorResponse(error, apiNameCallCode);
                }
            });
            // Any exception while building or queuing is only logged below; the listener gets no
            // callback for it.
            mRequestQueue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = "[Exception in HttpVolleyRequests:getHttpResponse] \n["
                    + e.toString() + "]";
            StaticFunctions.WriteinLogFile("HttpVolleyRequests",
                    errorMessage + "\n");
        }
    }//END - getHttpResponse

    /*
     Description:
      This method handles the request which handles the post method of volley api SERVER
        after passing key value pairs quarries in the caller class and after success or failure
        sends the callback to listenerClass which was assign to this activity

     */
    public void postHttp(final int apiNameCallCode, final Map<String, String> postData,
                         boolean shouldCache, int retryingRequestCount){
        try {
            // With an empty server URL the call ends here before any request is built, and the
            // listener never hears back.
            if (!AppConstants.SERVER_URL.isEmpty()) {
                // Only code 27 gets the offline check; every other code is sent whatever the
                // connectivity.
                if(apiNameCallCode == 27){
                    // offline: keep the payment request so it can be sent later
                    if(!StaticFunctions.isNetworkConnected(context)){
                        // The map is stored under its ConfirmationNo before createRequestForPost
                        // adds AffiliateId and lang, and the request is still queued afterwards,
                        // so offline it will end in errorResponse.
                        AppSharedPreferences.saveSDPerformPaymentRequest(context,
                                postData, postData.get("ConfirmationNo"));
                    }
                }
                String URLToServer = StaticClasses.APIs.GetURIFor(apiNameCallCode);
                // Exceptions that createRequestForPost throws outside its own try, such as a put
                // on an unmodifiable map, land in the catch below.
                createRequestForPost(URLToServer, apiNameCallCode, postData, shouldCache, retryingRequestCount);
            }//END - if()

        } catch (Exception e) {
            final String errorMessage = "[Exception in HttpVolleyRequests:postHttp] \n["
                    + e.toString() + "]";
            StaticFunctions.WriteinLogFile("HttpVolleyRequests", 
                    errorMessage + "\n");
            StaticFunctions.showToast(errorMessage, 1);
        }
    }//END - postHttp

    /*
     Description:
     This method primarily handles the request which handles the Post method of volley and prepre post data to JSON
     after success or failure sends the callback to listener which passed as current activity
     @param URLToServer
     @param apiNameCallCode
     @param postData
     */
    public void createRequestForPost(String URLToServer,
                                     final int apiNameCallCode, final Map<String, String> postData,
                                     boolean shouldCache, int retryingRequestCount) {
        // These puts run outside the try and change the caller's map in place, overwriting any
        // AffiliateId or lang it already held; getParams later returns this same map.
        postData.put("AffiliateId", StaticDeclarations.vehicleAffiliate);
        postData.put("lang", AppSharedPreferences.getLanguage(context));
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(postData);
            // Code 27 bodies are logged by field name only; see describeRequestForLog.
            String requestForLog = describeRequestForLog(apiNameCallCode, jsonObject);
            Log.d("Volley", "Calling: "+StaticClasses.APIs.getApiName(apiNameCallCode)+"Request:\n"+requestForLog);
            StaticFunctions.WriteinLogFile(StaticClasses.APIs.getApiName(apiNameCallCode), "Request:\n"+requestForLog);
            // Volley delivers both lambdas on the main thread, so the listener callbacks and
            // banner updates run there too.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    URLToServer, jsonObject, response -> {
                try {
                    // Any JSON reply shows the server is reachable, so the global flag is set
                    // before routing.
                    StaticDeclarations.IS_NETWORK_ACCESSIBLE = true;
                    Log.d("Volley", "JSON Success: "+ StaticClasses.APIs.getApiName(apiNameCallCode)+"Response:\n"
                            + response.toString());
                    StaticFunctions.WriteinLogFile(StaticClasses.APIs.getApiName(apiNameCallCode),
                            "Response:\n"+String.valueOf(response));

                    // Routing happens only when a listener exists; without one, the response is
                    // just logged.
                    if (currentCallBackListener != null) {
                        successResponse(response, apiNameCallCode);
                    }
                } catch (Exception e) {
                    final String errorMessage = "[Exception in HttpVolleyRequests:onResponse] \n["
                            + e + "]";
                    StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
                }
            }, error -> {
                try {
                    // Logged before routing, so the failure is recorded even if errorResponse then
                    // throws.
                    StaticFunctions.WriteinLogFile(StaticClasses.APIs.getApiName(apiNameCallCode),
                            "Error Response:\n"+error.toString());
                    if(currentCallBackListener!=null) {
                        errorResponse(error, apiNameCallCode);
                    }
                } catch (Exception e) {
                    final String errorMessage = "[Exception in HttpVolleyRequests:onErrorResponse] \n["
                            + e.toString() + "]";
                    StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
                 }
            }) {
                    @Override
                    protected Map<String, String> getParams() {
                        return postData;
                    }
                    @Override
                    public Map<String, String> getHeaders() {
                        // A fresh header map is built on each call, and Volley calls this when the
                        // request is sent. Code 40 alone carries a bearer token read from the SDK
                        // class's static field at that moment, so a token set after queuing still
                        // applies.
                        Map<String, String> params = new HashMap<>();
                        if(apiNameCallCode == 40){
                            params.put("Authorization", "Bearer " + SquareSdk.bearerCode);
                        }
                        params.put("Content-Type", "application/json");
                        return params;
                    }
            };
            jsonRequest.setShouldCache(shouldCache);
            // The timeout starts at 30000 ms and, with backoff multiplier 1, doubles on each
            // retry; retryingRequestCount 2 gives three attempts, timing out at 30, 60 and 120
            // seconds, before the error lambda runs, and 0 gives a single 30-second attempt.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    retryingRequestCount, 1));
            // Add your Requests to the RequestQueue to execute
            mRequestQueue.add(jsonRequest);
        } catch (Exception e) {
            final String errorMessage = "[Exception in HttpVolleyRequests:createRequestForPost] \n["
                    + e.toString() + "]";
            StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
            StaticFunctions.showToast(errorMessage, 1);
        }
    }

    /*
        Description:
         This method turns a failed or error response of volley api into a responseMessage
           with the help of volley error code as well message and sends it to the listener
     */

    private void errorResponse(VolleyError error, final int apiNameCallCode) {
        try {
            Log.d("Volley", "JSON Fault: "+StaticClasses.APIs.getApiName(apiNameCallCode)+"Error Response:\n"
                    + error.toString());

            JSONObject response = null;

            // A network response is present when the server answered with an error status;
            // timeouts and failed connections arrive without one and take the else branch.
            NetworkResponse networkResponse = error.networkResponse;

            if (networkResponse != null && networkResponse.data != null) {
                String jsonError;
                // Decoded with the platform default charset, which is UTF-8 on Android.
                jsonError = new String(networkResponse.data);

                // Each status group below maps to a fixed or body-derived responseMessage, and
                // every branch leaves response non-null before it is delivered.
                switch (networkResponse.statusCode) {
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                        // A 400 body other than the literal text "null" is parsed as a JSON
                        // object. If it doesn't parse, an empty object is used instead, and it
                        // gets the "Unknown Reason" responseMessage. A "null" body yields an empty
                        // object with no responseMessage.
                        if (!jsonError.equalsIgnoreCase("null")) {
                            try {
                                response = new JSONObject(jsonError);
                            } catch (JSONException e) {
                                response = new JSONObject();
                            }
                            // A parsed body that lacks responseMessage also gets "Unknown Reason";
                            // one that has it, e.g. {"responseMessage":"Invalid trip"}, is passed
                            // through unchanged with all its other fields.
                            if (!response.has("responseMessage")) {
                                response.put("responseMessage", "Unknown Reason");
                            }
                        } else {
                            response = new JSONObject();
                        }
                        break;

                    // For these 5xx statuses the message comes from the body's "Message" field,
                    // e.g. {"Message":"Busy"} gives "Busy". An unparseable body or one without the
                    // key falls back to the fixed text, while an empty body gives an empty message
                    // because trimMessage returns "" for it.
                    case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    case HttpURLConnection.HTTP_BAD_GATEWAY:
                    case HttpURLConnection.HTTP_UNAVAILABLE:
                    case HttpURLConnection.HTTP_GATEWAY_TIMEOUT:
                    case HttpURLConnection.HTTP_VERSION:
                        response = new JSONObject();
                        String aString = trimMessage(jsonError, "Message");
                        if (aString != null) {
                            response.put("responseMessage", aString);
                        } else {
                            response.put("responseMessage", "This method is not yet implemented in back Office.");
                        }
                        break;

                    // 404 and 501 ignore the body entirely and always get the same fixed text.
                    case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        response = new JSONObject();
                        response.put("responseMessage", "This method is not yet implemented in back Office.");
                        break;

                    // These client statuses all map to one authorization message, whatever the
                    // body says.
                    case HttpURLConnection.HTTP_FORBIDDEN:
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    case HttpURLConnection.HTTP_NOT_ACCEPTABLE:
                    case HttpURLConnection.HTTP_BAD_METHOD:
                    case HttpURLConnection.HTTP_PROXY_AUTH:
                        response = new JSONObject();
                        response.put("responseMessage", "Your request was not authorized by back Office");
                        break;

                    // Any other status with a body, such as 409 or 422, reads "MessageDetail"
                    // instead of "Message", with the same fallbacks as the 5xx group.
                    default:
                        response = new JSONObject();
                        String message = trimMessage(jsonError, "MessageDetail");
                        if (message != null) {
                            response.put("responseMessage", message);
                        } else {
                            response.put("responseMessage", "This method is not yet implemented in back Office.");
                        }
                        break;
                }
                // Failures with a server answer are delivered with flag 0 and leave the
                // reachability flag as it was; the banner is hidden 100 ms later on the main
                // activity's handler, since the server did respond.
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        0);
                MainActivity.getInstance().mainActivityHandler.
                        postDelayed(()->MainActivity.getInstance().tvInternet.setVisibility(View.GONE),100);
            }
            else {
                JSONObject rJson = new JSONObject();

                // Classes are compared exactly, so subclasses of these error types fall through to
                // "Unknown Error!!!".
                if (error.getClass().equals(TimeoutError.class)) {
                    rJson.put("responseMessage", "Connection Timeout!!!");
                }
                else if (error.getClass().equals(NoConnectionError.class)) {
                    rJson.put("responseMessage", "Connection Could not be Established.");
                } else {
                    rJson.put("responseMessage", "Unknown Error!!!");
                }


                if (rJson.has("responseMessage")) {
                    // Connection-level failures mark the network unreachable and show the banner,
                    // the reverse of the branch above.
                    StaticDeclarations.IS_NETWORK_ACCESSIBLE = false;
                    currentCallBackListener.callbackResponseReceived(apiNameCallCode, rJson,
                            0);
                    MainActivity.getInstance().mainActivityHandler.
                            postDelayed(()->MainActivity.getInstance().tvInternet.setVisibility(View.VISIBLE),100);
                }
            }
        } catch (JSONException e) {
            String errorMessage = "[Exception in HttpVolleyRequests:errorResponse] \n["
                    + e.toString() + "]";
            StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
            StaticFunctions.showToast(errorMessage, 1);
        }

    }//END - errorResponse

    /*
        Description:
          This method handles the success call back as well debug technique for current API
          like the code inside the try block handles its request and sends the callback to listener
          and except block execute only if an exception occurs and sends the usefull information for
          debugging

     */

    private void successResponse(JSONObject response, final int apiNameCallCode) {
        try {
            // Routing checks ResponseType first, compared case-insensitively, and then the API
            // code. Every matching branch delivers the same object with flag 1, and a response
            // that matches neither gets no callback.
            if (response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("PIMHandShakeResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("PIMRegisterResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("PIMOrBannerStatusUpdateResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("GetBackSeatDeviceMediaLinksResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("GetPaymentTypeIconLinksResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("GetDriverInfoResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("AddEmergencyMsgFromDeviceResponce")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("SDFetchGeneralSettingsResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("SDUploadSignature")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("SDGetCreditCardProcessingCompanyResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("SDPerformPaymentResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("UpdateTripStatusResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if(response.has("ResponseType") && response.getString("ResponseType").equalsIgnoreCase
                    ("SDFetchGeneralSettingsResponse")) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 15) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 16) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 19) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 20) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 14) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 35) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 18){
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 36 || apiNameCallCode == 39) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 21) {
                // For codes 21 and 22, a listener exception is logged here; for other codes it
                // escapes, since the outer catch takes only JSONException.
                try {
                    currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                            1);
                } catch (Exception e) {
                    String errorMessage = "[Exception in HttpVolleyRequests:SDGetAppStoreVersion] \n["
                            + e.toString() + "]";
                    StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
                }
            }
            else if (apiNameCallCode == 22) {
                try {
                    currentCallBackListener.callbackResponseReceived(
                            apiNameCallCode, response, 1);
                } catch (Exception e) {
                    String errorMessage = "[Exception in HttpVolleyRequests:INGENICO_LOGIN_REQ] \n["
                            + e.toString() + "]";
                    StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
                }
            }
            else if (apiNameCallCode == 23) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 24) {
                currentCallBackListener.callbackResponseReceived(
                        apiNameCallCode, response, 1);
            }
            else if (apiNameCallCode == 26) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 34) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 38) {
                currentCallBackListener.callbackResponseReceived(apiNameCallCode, response,
                        1);
            }
            else if (apiNameCallCode == 40) {
                // Passes the literal 40, which equals apiNameCallCode in this branch, so the
                // listener sees the same code as elsewhere.
                currentCallBackListener.callbackResponseReceived(40,
                         response, 1);
            }

        } catch (JSONException e) {
            String errorMessage;
            errorMessage = "[Exception in HttpVolleyRequests:successResponse] \n["
                    + e.toString() + "]";
            StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
            StaticFunctions.showToast(errorMessage, 1);
        }
    }

    /**
     * Used only for logging. A code 27 body appears as its key names, e.g. Fields:
     * ["ConfirmationNo","AffiliateId","lang"] in no set order, and a body with no keys gives
     * "Fields: null" because names() returns null then.
     */
    private String describeRequestForLog(int apiNameCallCode, JSONObject body) {
        if (apiNameCallCode == 27) {
            // payment request: log the field names only, not their values
            return "Fields: " + body.names();
        }
        return String.valueOf(body);
    }

    /**
     * Returns the value at key in a JSON object body, "" for an empty body, and null when the body
     * is not a JSON object or lacks the key, since getString throws then. For example,
     * {"Message":"Busy"} with key Message gives "Busy", {"Message":5} gives "5" by coercion, and
     * an HTML error page gives null.
     */
    private String trimMessage(String json, String key) {
        String trimmedString;
        try {
            if (!json.isEmpty()) {
                JSONObject obj = new JSONObject(json);
                trimmedString = obj.getString(key);
            } else {
                trimmedString = "";
            }
        } catch (JSONException e) {
            String errorMessage = "[Exception in HttpVolleyRequests:trimMessage] \n["
                    + e.toString() + "]";
            StaticFunctions.WriteinLogFile("HttpVolleyRequests", errorMessage + "\n");
            return null;
        }
        return trimmedString;
    }
}//END - HttpVolleyRequests
