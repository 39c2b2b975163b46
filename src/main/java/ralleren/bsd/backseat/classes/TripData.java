/*
 * Holds the mutable state of one trip: identifiers, card and transaction details from
 * pre-authorization and sale, tip and fare amounts, pickup and drop-off positions, and promo data.
 * The no-argument constructor fills the fields it lists with sentinels or zeros. The long
 * constructor copies its arguments and leaves every field it does not take at its declared initial
 * value. After construction, all access goes through plain getters and setters that store values
 * as given. There is no validation and no derived state, so keeping related fields consistent is
 * left to callers.
 */
package ralleren.bsd.backseat.classes;

import ralleren.bsd.backseat.common.StaticFunctions;

public class TripData {
	
	/**
	 * Service ID of specific service.
	 */
	private String serviceID;
	/**
	 * Server service id.
	 */
	private String confirmationNumber;
	/**
	 * Job ID of specific service
	 */
	private String jobID;
	/**
	 * Stores the card type of the Card swiped. AMEX, VISA etc.
	 */
	private String cardType;
	/**
	 * AuthCode used for processing the sale.
	 */
	private String authCode;
	/**
	 * Stores the Cardprocessor type for the card in use.
	 */
	private String cardProcessor = "";
	/**
	 * Stores the payment status of the trip.
	 */
	private String tripPayStatus;
	/**
	 * When Pre-Pay is done, it stores the preAuthorized Amount.
	 */
	private double preAuthAmount;
	/**
	 * When Pre-Pay is done, it stores the salesAmount done through Auth.
	 */
	private double prePaySaleAmount;
	
	/**
	 * Promo discount, 0.0 until set; neither constructor assigns it, so only setPromoDiscount
	 * changes it.
	 */
	private double promoDiscount = 0.0;
	
	/**
	 * Promo code text, empty until setPromoCode runs; neither constructor touches it.
	 */
	private String promoCode = "";
	/**
	 * Stores the Auth Transaction Id during pre-Authorization, in case when we need to do refund the pre-Auth amount, Transaction id of sale is needed.
	 */
	private String cachedTransactionId;
	/**
	 * Stores the transaction Id during sales Transaction. In case of Refund transaction, this transaction Id is needed.
	 */
	private String cacheCreditRefundableTransactionId;
	/**
	 * Payment method label; the no-argument constructor starts it as "Cash".
	 */
	private String paymentMethod;
	/**
	 * Stores the Current Job state for example - Dispatched, BeginTrip etc.
	 */
	private String tripState;
	
	/**
	 * Name held for the trip; it starts as "Flagger" and neither constructor overrides it.
	 */
	private String personName = "Flagger";
	/**
	 * Stores the Final Transaction response after doing and Auth and Sale 
	 */
	private String finalSaleResponse;
	/**
	 * Stores the Partial Transaction response during Pre-Pay /generic Auth
	 */
	private String inquiryResponse;
	/**
	 * Stores the card number for Pre Auth / Prepay payments.
	 */
	private String cardNumber;
	/**
	 * Stores the expiry date of the card used for pre-Auth / Prepay payment.
	 */
	private String cardExpiry;
	/**
	 * Stores the distance covered in specific trip.
	 */
	private String distance;
	/**
	 * Stores the applicable tips and its percentage.
	 */
	private String tipState;
	
	/**
	 * Pickup and drop-off addresses start empty, and the long constructor takes neither, so they
	 * stay empty until their setters run.
	 */
	private String pickUpAddress = "";
	
	private String dropOffAddress = "";

	/**
	 * Whether a signature must be collected; false after the no-argument constructor.
	 */
	private boolean isSignatureRequired;

	/**
	 * Whether tips may be offered; the no-argument constructor sets it to true.
	 */
	private boolean isTipApplicable;
    /**
     * Stores if the MaxTip is defined in percentage or Amount.
     */
	private boolean isMaxTipInPercentage;
	/**
	 * Stores if the Announcement is on or off
	 */
	private boolean announcementON;

	/**
	 * All four coordinates start at 0. The pickup pair changes only through its setters, while the
	 * drop-off pair can also come from the long constructor.
	 */
	private double pickUpLatitude = 0;
	
	private double pickUpLongitude = 0;
	
	private double dropOFFLatitude = 0;
	
	private double dropOFFLongitude = 0;

	/**
	 * Fare, extra and tip are kept as separate amounts; nothing here sums them into total, which
	 * callers set on its own.
	 */
	private double currentFare;
	
	private double currentExtra;
	
	private double currentTip;
	/**
	 * Stores the final sales amount used in Tip dialog.
	 */
	private double paidAmount;
	
	/**
	 * Card balance, 0 in the no-argument constructor and taken as given in the long one.
	 */
	private double cardBalance;
    /**
     * Stores the MaxTip amount.
     */
	private double maxTip = 100;
    /**
     * Stores the MaxCard charge from booking.
     */
	private double maxCardCharge = 250;
	/**
	 * Stores the Minimum final amount used in Tip dialog.
	 */
	private double minPrice;
	/**
	 * Stores the Fixed Price amount used in Tip dialog.
	 */
	private double fixedPrice;
	/**
	 * Stores the Total final amount used in Tip dialog.
	 */
	private double total;
	
	/**
	 * The two surcharges are floats, unlike the other amounts, so combining them with the double
	 * fields promotes them to double. Both start at 0, and neither constructor takes them as
	 * arguments.
	 */
	private float paymentSurcharge = 0;
	
	private float voucherPaymentSurcharge = 0;

	/**
	 * Builds an unset trip from sentinels: serviceID and confirmationNumber "-1", jobID and
	 * tripPayStatus "0", distance "0.00" and tripState "NONE". The refundable transaction id
	 * starts as "0" while the cached one starts empty, so the two unset ids read differently.
	 * maxTip 100 and maxCardCharge 250 repeat the field initializers.
	 */
	public TripData() { // constructor
		this.serviceID = "-1";
		this.confirmationNumber = "-1";
		this.jobID = "0";
		this.cardType = "";
		this.authCode = "";
		this.cardProcessor = "";
		this.tripPayStatus = "0";
		this.preAuthAmount = 0;
		this.prePaySaleAmount = 0;
		this.cachedTransactionId = "";
		this.cacheCreditRefundableTransactionId = "0";
		this.paymentMethod = "Cash";
		this.tripState = "NONE";
		this.finalSaleResponse = "";
		this.distance = "0.00";
		this.tipState = "";
		this.cardBalance = 0;
		this.inquiryResponse = "";
		this.cardNumber = "";
		this.cardExpiry = "";
        this.isTipApplicable = true;
        this.isMaxTipInPercentage = false;
        this.announcementON = false;
        this.maxTip = 100;
        this.maxCardCharge = 250;
        this.pickUpAddress = "";
        this.dropOffAddress = "";
        this.pickUpLatitude = 0;
        this.pickUpLongitude = 0;
        this.dropOFFLatitude = 0;
        this.dropOFFLongitude = 0;
        this.currentFare = 0;
        this.currentExtra = 0;
        this.currentTip = 0;
        this.paidAmount = 0;
        this.minPrice = 0;
        this.fixedPrice = 0;
        this.total = 0;
        this.isSignatureRequired = false;
        this.paymentSurcharge = 0;
        this.voucherPaymentSurcharge = 0;
	}

	/**
	 * Rebuilds a trip by copying each argument unchanged, nulls included, with
	 * startTripAnnouncement feeding announcementON. It has no parameters for cardProcessor,
	 * promoCode, promoDiscount, personName, either address, the pickup coordinates or the two
	 * surcharges. Those fields keep their declared initial values.
	 */
	public TripData(String serviceID, String confirmationNumber, String jobID, String cardType, String authCode,
			String tripPayStatus, double preAuthAmount, double prePaySaleAmount, String cachedTransactionId,
			String cacheCreditRefundableTransactionId, String paymentMethod, String tripState, String inquiryResponse,
			String finalSaleResponse, String distance, String tipState, double cardBalance, String cardNumber,
			String cardExpiry, boolean isSignatureRequired, boolean isTipApplicable, boolean isMaxTipInPercentage,
			boolean startTripAnnouncement, double maxTip, double dropOFFLatitude, double dropOFFLongitude,
			double currentFare, double currentExtra, double currentTip, double paidAmount, double minPrice,
			double fixedPrice, double total, double maxCardCharge) {
		// If an assignment throws, the exception text goes to StaticFunctions.WriteinLogFile under
		// the tag "TripData". Construction still returns, and fields after the failing one keep
		// their initial values.
		try {
			this.serviceID = serviceID;
			this.confirmationNumber = confirmationNumber;
			this.jobID = jobID;
			this.cardType = cardType;
			this.authCode = authCode;
			this.tripPayStatus = tripPayStatus;
			this.preAuthAmount = preAuthAmount;
			this.prePaySaleAmount = prePaySaleAmount;
			this.cachedTransactionId = cachedTransactionId;
			this.cacheCreditRefundableTransactionId = cacheCreditRefundableTransactionId;
			this.paymentMethod = paymentMethod;
			this.tripState = tripState;
			this.finalSaleResponse = finalSaleResponse;
			this.distance = distance;
			this.tipState = tipState;
			this.cardBalance = cardBalance;
			this.inquiryResponse = inquiryResponse;
			this.cardNumber = cardNumber;
			this.cardExpiry = cardExpiry;
			this.isSignatureRequired = isSignatureRequired;
	        this.isTipApplicable = isTipApplicable;
	        this.isMaxTipInPercentage = isMaxTipInPercentage;
	        this.announcementON = startTripAnnouncement;
	        this.maxTip = maxTip;
	        this.maxCardCharge = maxCardCharge;
	        this.dropOFFLatitude = dropOFFLatitude;
	        this.dropOFFLongitude = dropOFFLongitude;
	        this.currentFare = currentFare;
	        this.currentExtra = currentExtra;
	        this.currentTip = currentTip;
	        this.paidAmount = paidAmount;
	        this.minPrice = minPrice;
	        this.fixedPrice = fixedPrice;
	        this.total = total;
		} catch (Exception e) {
			String logStr = "[Exception in MainActivity:TripData] \n[" + e.toString() + "]";
			StaticFunctions.WriteinLogFile("TripData", logStr+"\n");
		}
	}

	public String getServiceID() {
		return this.serviceID;
	}

	/**
	 * Setters store the value with no check, so a null or empty ID replaces the "-1" sentinel
	 * directly.
	 */
	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	public String getConfirmationNumber() {
		return confirmationNumber;
	}

	public void setConfirmationNumber(String confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	public String getJobID() {
		return this.jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getCardProcessor() {
		return this.cardProcessor;
	}

	public void setCardProcessor(String cardProcessor) {
		this.cardProcessor = cardProcessor;
	}

	public String getTripPayStatus() {
		return this.tripPayStatus;
	}

	public void setTripPayStatus(String tripPayStatus) {
		this.tripPayStatus = tripPayStatus;
	}

	public double getPreAuthAmount() {
		return this.preAuthAmount;
	}

	/**
	 * The pre-authorized amount and the sale amount drawn against it are held apart; nothing here
	 * checks that the sale stays within the pre-authorization.
	 */
	public void setPreAuthAmount(double preAuthAmount) {
		this.preAuthAmount = preAuthAmount;
	}

	public double getPrePaySaleAmount() {
		return this.prePaySaleAmount;
	}

	public void setPrePaySaleAmount(double prePaySaleAmount) {
		this.prePaySaleAmount = prePaySaleAmount;
	}

	public String getCachedTransactionId() {
		return this.cachedTransactionId;
	}

	public void setCachedTransactionId(String transactionId) {
		this.cachedTransactionId = transactionId;
	}

	public String getCacheCreditRefundableTransactionId() {
		return this.cacheCreditRefundableTransactionId;
	}

	public void setCacheCreditRefundableTransactionId(String refundableTransactionId) {
		this.cacheCreditRefundableTransactionId = refundableTransactionId;
	}

	public String getPaymentMethod() {
		return this.paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getTripState() {
		return this.tripState;
	}

	public void setTripState(String tripState) {
		this.tripState = tripState;
	}

	public String getFinalSaleResponse() {
		return this.finalSaleResponse;
	}

	public void setFinalSaleResponse(String finalSaleResponse) {
		this.finalSaleResponse = finalSaleResponse;
	}

	public String getDistance() {
		return this.distance;
	}

	/**
	 * Distance is kept as text, so its format, such as the default "0.00", is whatever the caller
	 * passes.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTipState() {
		return this.tipState;
	}

	public void setTipState(String tipState) {
		this.tipState = tipState;
	}

	public double getCardBalance() {
		return this.cardBalance;
	}

	public void setCardBalance(double cardBalance) {
		this.cardBalance = cardBalance;
	}

	public String getInquiryResponse() {
		return this.inquiryResponse;
	}

	public void setInquiryResponse(String inquiryResponse) {
		this.inquiryResponse = inquiryResponse;
	}

	public String getCardNumber() {
		return this.cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardExpiry() {
		return this.cardExpiry;
	}

	public void setCardExpiry(String cardExpiry) {
		this.cardExpiry = cardExpiry;
	}

	public boolean isSignatureRequired() {
		return isSignatureRequired;
	}

	public void setSignatureRequired(boolean isSignatureRequired) {
		this.isSignatureRequired = isSignatureRequired;
	}

	public double getCurrentFare() {
		return currentFare;
	}

	public void setCurrentFare(double currentFare) {
		this.currentFare = currentFare;
	}

	public double getCurrentExtra() {
		return currentExtra;
	}

	public void setCurrentExtra(double currentExtra) {
		this.currentExtra = currentExtra;
	}

	public double getCurrentTip() {
		return currentTip;
	}

	public void setCurrentTip(double currentTip) {
		this.currentTip = currentTip;
	}

	public double getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(double paidAmount) {
		this.paidAmount = paidAmount;
	}

	public boolean isTipApplicable() {
		return isTipApplicable;
	}

	public void setTipApplicable(boolean isTipApplicable) {
		this.isTipApplicable = isTipApplicable;
	}

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public double getFixedPrice() {
		return fixedPrice;
	}

	public void setFixedPrice(double fixedPrice) {
		this.fixedPrice = fixedPrice;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public boolean isMaxTipInPercentage() {
		return isMaxTipInPercentage;
	}

	public void setMaxTipInPercentage(boolean isMaxTipInPercentage) {
		this.isMaxTipInPercentage = isMaxTipInPercentage;
	}

	public boolean isAnnouncementON() {
		return announcementON;
	}

	/**
	 * Despite the parameter name, this sets announcementON, the same flag the long constructor
	 * fills from startTripAnnouncement.
	 */
	public void setAnnouncementON(boolean startTripAnnouncement) {
		this.announcementON = startTripAnnouncement;
	}

	public double getMaxTip() {
		return maxTip;
	}

	/**
	 * Whether the stored value is an amount or a percentage is given by isMaxTipInPercentage; the
	 * number itself is stored unchanged.
	 */
	public void setMaxTip(double maxTip) {
		this.maxTip = maxTip;
	}

	public String getPickUpAddress() {
		return pickUpAddress;
	}

	public void setPickUpAddress(String pickUpAddress) {
		this.pickUpAddress = pickUpAddress;
	}

	public String getDropOffAddress() {
		return dropOffAddress;
	}

	public void setDropOffAddress(String dropOffAddress) {
		this.dropOffAddress = dropOffAddress;
	}

	public double getPickUpLatitude() {
		return pickUpLatitude;
	}

	public void setPickUpLatitude(double pickUpLatitude) {
		this.pickUpLatitude = pickUpLatitude;
	}

	public double getPickUpLongitude() {
		return pickUpLongitude;
	}

	public void setPickUpLongitude(double pickUpLongitude) {
		this.pickUpLongitude = pickUpLongitude;
	}

	public double getDropOFFLatitude() {
		return dropOFFLatitude;
	}

	public void setDropOFFLatitude(double dropOFFLatitude) {
		this.dropOFFLatitude = dropOFFLatitude;
	}

	public double getDropOFFLongitude() {
		return dropOFFLongitude;
	}

	public void setDropOFFLongitude(double dropOFFLongitude) {
		this.dropOFFLongitude = dropOFFLongitude;
	}
	
	public float getPaymentSurcharge() {
		return paymentSurcharge;
	}

	/**
	 * Stored as a float with no rounding or range check.
	 */
	public void setPaymentSurcharge(float paymentSurcharge) {
		this.paymentSurcharge = paymentSurcharge;
	}
	
	public float getVoucherPaymentSurcharge() {
		return voucherPaymentSurcharge;
	}

	public void setVoucherPaymentSurcharge(float voucherPaymentSurcharge) {
		this.voucherPaymentSurcharge = voucherPaymentSurcharge;
	}

	public double getMaxCardCharge() {
		return maxCardCharge;
	}

	/**
	 * Replaces the default cap of 250; no bound is enforced here.
	 */
	public void setMaxCardCharge(double maxCardCharge) {
		this.maxCardCharge = maxCardCharge;
	}	

	public String getPromoCode() {
		return promoCode;
	}

	public void setPromoCode(String promoCode) {
		this.promoCode = promoCode;
	}

	public double getPromoDiscount() {
		return promoDiscount;
	}

	/**
	 * Stored as given; nothing in this class applies the discount to total or currentFare.
	 */
	public void setPromoDiscount(double promoDiscount) {
		this.promoDiscount = promoDiscount;
	}

	public String getPersonName() {
		return personName;
	}

	/**
	 * Replaces the "Flagger" default; this setter is the only way to change the name.
	 */
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	
}
