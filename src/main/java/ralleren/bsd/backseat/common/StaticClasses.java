package ralleren.bsd.backseat.common;

public class StaticClasses {

    /**
     * Back-office APIs by the call code HttpVolleyRequests is given. Every URI lies under
     * AppConstants.SERVER_URL.
     */
    public static class APIs {
        private static final int SD_GET_APP_STORE_VERSION = 21;
        private static final int INGENICO_LOGIN = 22;
        private static final int CARD_INQUIRY = 23;
        private static final int SD_UPLOAD_SIGNATURE = 26;
        private static final int SD_PERFORM_PAYMENT = 27;
        private static final int SHARE_MY_LOCATION = 35;
        private static final int REVERSE_GEOCODE = 39;
        private static final int SQUARE_AUTHORIZATION_CODE = 40;

        /**
         * Name of the API behind a call code; it also names the log file of its requests. An
         * unknown code gives "UnknownAPI" followed by the code.
         */
        public static String getApiName(int apiNameCallCode) {
            switch (apiNameCallCode) {
                case SD_GET_APP_STORE_VERSION:
                    return "SDGetAppStoreVersion";
                case INGENICO_LOGIN:
                    return "IngenicoLogin";
                case CARD_INQUIRY:
                    return "CardInquiry";
                case SD_UPLOAD_SIGNATURE:
                    return "SDUploadSignature";
                case SD_PERFORM_PAYMENT:
                    return "SDPerformPayment";
                case SHARE_MY_LOCATION:
                    return "ShareMyLocation";
                case REVERSE_GEOCODE:
                    return "ReverseGeocode";
                case SQUARE_AUTHORIZATION_CODE:
                    return "SDGetSquareAuthorizationCode";
                default:
                    return "UnknownAPI" + apiNameCallCode;
            }
        }

        /**
         * URI of the API behind a call code, e.g. 21 gives SERVER_URL + "api/SDGetAppStoreVersion".
         * GET callers append their own "?" query. An unknown code gives "", which no request can
         * reach.
         */
        public static String GetURIFor(int apiNameCallCode) {
            if (getApiName(apiNameCallCode).startsWith("UnknownAPI"))
                return "";
            return AppConstants.SERVER_URL + "api/" + getApiName(apiNameCallCode);
        }
    }
}
