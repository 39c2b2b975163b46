package ralleren.bsd.backseat.interfaces;

import org.json.JSONObject;

/**
 * Receives the replies of back-office calls (HttpVolleyRequests) and the messages of the
 * front-seat display (BackSeatService).
 */
public interface CallbackResponseListener {
    /**
     * @param messageType      API call code, or the DIM message's MessageType
     * @param jsonObject       the reply or message
     * @param responseReceived 1 for a reply or message, 0 for an error
     */
    void callbackResponseReceived(int messageType, JSONObject jsonObject, int responseReceived);
}
