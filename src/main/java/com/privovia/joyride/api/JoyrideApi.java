/*
 * Declares the Retrofit service for the app's backend. Each method maps to one endpoint and sends
 * its request object as the body through the configured converter; the request classes carry Gson
 * annotations. Most calls return an RxJava 2 Observable of a BaseResponse that wraps the typed
 * payload, but a few return a raw JsonObject, an unwrapped model or a ResponseBody. No request is
 * sent until the Observable is subscribed, and each subscription makes its own HTTP call. Relative
 * paths resolve against the Retrofit base URL, while the @Url methods take their address on each
 * call.
 */
package com.privovia.joyride.api;

import com.google.gson.JsonObject;
import com.privovia.joyride.api.request.CheckJourneyLockStateReq;
import com.privovia.joyride.api.request.ClaimPromoCodeByIDReq;
import com.privovia.joyride.api.request.ClaimPromoCodeReq;
import com.privovia.joyride.api.request.DinarakPaymentReq;
import com.privovia.joyride.api.request.JourneyDetailReq;
import com.privovia.joyride.api.request.LockStatusReq;
import com.privovia.joyride.api.request.LocksDetailsReq;
import com.privovia.joyride.api.request.LogSupportMessageReq;
import com.privovia.joyride.api.request.MapDataReq;
import com.privovia.joyride.api.request.MobileAppCheckUpdatesReq;
import com.privovia.joyride.api.request.OffersListReq;
import com.privovia.joyride.api.request.PerformOpenJourneyReq;
import com.privovia.joyride.api.request.PerformPauseJourneyReq;
import com.privovia.joyride.api.request.PerformResumeJourneyReq;
import com.privovia.joyride.api.request.RequestMultiRideDetails;
import com.privovia.joyride.api.request.ReserveBikeReq;
import com.privovia.joyride.api.request.RideFeedbackReq;
import com.privovia.joyride.api.request.SegwayScooterReq;
import com.privovia.joyride.api.request.StripeChargReq;
import com.privovia.joyride.api.request.UnReserveBikeReq;
import com.privovia.joyride.api.request.UserRegistration;
import com.privovia.joyride.api.request.ridegpstracker.RideGPSTrackerReq;
import com.privovia.joyride.api.response.AvailablePromosAndOffers;
import com.privovia.joyride.api.response.BillingAccount.BillingAccount;
import com.privovia.joyride.api.response.CheckJourneyLockStateRes;
import com.privovia.joyride.api.response.ClaimPromoCodeByIDRes;
import com.privovia.joyride.api.response.ClaimPromoCodeRes;
import com.privovia.joyride.api.response.CloseAccountRes;
import com.privovia.joyride.api.response.DinarakPayment;
import com.privovia.joyride.api.response.IPLocation;
import com.privovia.joyride.api.response.JourneyHistory;
import com.privovia.joyride.api.response.LockStatusResp;
import com.privovia.joyride.api.response.LocksDetailsResp;
import com.privovia.joyride.api.response.LogSupportMessageRes;
import com.privovia.joyride.api.response.MapData;
import com.privovia.joyride.api.response.MobileAppCheckUpdatesRes;
import com.privovia.joyride.api.response.MobileStatsRes;
import com.privovia.joyride.api.response.PerformCloseJourneyResp;
import com.privovia.joyride.api.response.PerformPauseJourneyResp;
import com.privovia.joyride.api.response.PerformResumeJourneyResp;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.RideFeedbackRes;
import com.privovia.joyride.api.response.SegwayScooterRes;
import com.privovia.joyride.api.response.StripeChargRes;
import com.privovia.joyride.api.response.UnreserveBikeRes;
import com.privovia.joyride.api.response.UserOpenJourneyResp;
import com.privovia.joyride.api.response.UserRegistrationRes;
import com.privovia.joyride.api.response.base.BaseResponse;
import com.privovia.joyride.api.response.closeridedetails.ResponseCloseRideDetails;
import com.privovia.joyride.api.response.faqres.Faqs;
import com.privovia.joyride.api.response.koko.geozone.Geozones;
import com.privovia.joyride.api.response.reservebike.ReserveBikeRes;
import com.privovia.joyride.api.response.ridegpstracker.RideGPSTrackerRes;
import com.privovia.joyride.api.response.usergetmypromos.UserGetMyPromos;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface JoyrideApi {

    /**
     * The reply arrives wrapped in BaseResponse, so callers unwrap the envelope to reach the
     * payload. A non-2xx status or a network or parsing failure reaches the subscriber as onError
     * rather than as an emitted item.
     */
    @POST("registerUser")
    Observable<BaseResponse<UserRegistrationRes>> userRegistration(@Body UserRegistration userData);


    @POST("getMapData")
    Observable<BaseResponse<MapData>> getMapData(@Body MapDataReq mapDataReq);

    @POST("performReserveBike")
    Observable<BaseResponse<ReserveBikeRes>> performReserveBike(@Body ReserveBikeReq reserveBikeReq);

    @POST("performCancelBikeReservation")
    Observable<BaseResponse<UnreserveBikeRes>> performCancelBikeReservation(@Body UnReserveBikeReq unReserveBikeReq);

    @POST("getOpenJourneyForUser")
    Observable<BaseResponse<UserOpenJourneyResp>> getOpenJourneyForUser();


    /**
     * Unlike getAppContent, which yields a list of Faqs, this parameterless GET decodes a single
     * Faqs object.
     */
    @GET("faqContentUrl")
    Observable<BaseResponse<Faqs>> getFAQContent();

    @POST("getAppContent")
    Observable<BaseResponse<List<Faqs>>> getAppContent();

    @POST("checkJourneyLockState")
    Observable<BaseResponse<CheckJourneyLockStateRes>> getCheckJourneyLockState(@Body CheckJourneyLockStateReq checkJourneyLockState);

    @POST("performOpenJourney")
    Observable<BaseResponse<RideData>> performOpenJourney(@Body PerformOpenJourneyReq performOpenJourneyReq);

    @POST("closeRideDetails")
    Observable<BaseResponse<ResponseCloseRideDetails>> closeRideDetails(@Body RequestMultiRideDetails requestMultiRideDetails);

    /**
     * The method name differs from its path, performVehiclePark. The reply is a raw Gson
     * JsonObject with no BaseResponse envelope, so the caller must read and check its fields
     * itself.
     */
    @POST("performVehiclePark")
    Observable<JsonObject> getParkingAllowed(@Body JourneyDetailReq journeyDetailReq);

    @POST("performPauseJourney")
    Observable<BaseResponse<PerformPauseJourneyResp>> performPauseJourney(@Body PerformPauseJourneyReq performPauseJourneyReq);

    @POST("performResumeJourney")
    Observable<BaseResponse<PerformResumeJourneyResp>> performResumeJourney(@Body PerformResumeJourneyReq performResumeJourneyReq);

    /**
     * This call takes the same JourneyDetailReq as getParkingAllowed and also returns an unwrapped
     * JsonObject.
     */
    @POST("pauseServiceAreaParking")
    Observable<JsonObject> pauseServiceAreaParking(@Body JourneyDetailReq journeyDetailReq);

    /**
     * getPerformCloseJourney and getJourneyDetail send the same JourneyDetailReq and decode the
     * same PerformCloseJourneyResp. Only the path differs, so changing either type affects both
     * calls.
     */
    @POST("performCloseJourney")
    Observable<BaseResponse<PerformCloseJourneyResp>> getPerformCloseJourney(@Body JourneyDetailReq journeyDetailReq);

    @POST("getJourneyDetail")
    Observable<BaseResponse<PerformCloseJourneyResp>> getJourneyDetail(@Body JourneyDetailReq journeyDetailReq);

    @POST("checkAppUpdate")
    Observable<BaseResponse<MobileAppCheckUpdatesRes>> checkAppUpdate(@Body MobileAppCheckUpdatesReq mobileAppCheckUpdatesReq);

    @POST("getUserJourneyHistory")
    Observable<BaseResponse<List<JourneyHistory>>> getUserJourneyHistory();

    @POST("getJourneyFeedback")
    Observable<BaseResponse<RideFeedbackRes>> getJourneyFeedback(@Body RideFeedbackReq feedbackReq);

    @POST("claimPromoCode")
    Observable<BaseResponse<ClaimPromoCodeRes>> claimPromoCode(@Body ClaimPromoCodeReq claimPromoCodeReq);

    @POST("logSupportMessage")
    Observable<BaseResponse<LogSupportMessageRes>> logSupportMessage(@Body LogSupportMessageReq logSupportMessageReq);

    @POST("closeUserAccount")
    Observable<BaseResponse<CloseAccountRes>> closeUserAccount();

    @POST("getUserPromos")
    Observable<BaseResponse<List<UserGetMyPromos>>> getUserPromos();


    @POST("getAvailablePromosAndOffers")
    Observable<BaseResponse<AvailablePromosAndOffers>> getAvailablePromosAndOffers(@Body OffersListReq offersListReq);

    @POST("claimPromoById")
    Observable<BaseResponse<ClaimPromoCodeByIDRes>> claimPromoById(@Body ClaimPromoCodeByIDReq codeByIDReq);

    @GET
    Observable<IPLocation> getUserLocation(@Url String url);


    /**
     * fleetId is appended as a query parameter, so url u with fleetId 7 requests u?fleet_id=7. A
     * null fleetId leaves the parameter out.
     */
    @GET
    Observable<Geozones> getKokoGeozones(@Url String url, @Query("fleet_id") String fleetId);

    /**
     * Query parameters are appended in declared order, and the doubles are written as text. For
     * example, lat 31.5, lng 35.9, fleetId 7 and qr A1 give
     * ?latitude=31.5&longitude=35.9&fleet_id=7&qr=A1. A null fleetId or qr is left out.
     */
    @GET
    Observable<JsonObject> getKokogeozonesAllowed(@Url String url, @Query("latitude") double lat, @Query("longitude") double lng, @Query("fleet_id") String fleetId, @Query("qr") String qr);

    @POST("rideGpsTracker")
    Observable<BaseResponse<RideGPSTrackerRes>> rideGPSTracker(@Body RideGPSTrackerReq rideGPSTrackerReq);

    @POST("getLockStatus")
    Observable<BaseResponse<LockStatusResp>> getLockStatus(@Body LockStatusReq lockStatusReq);

    @POST("getLocksDetails")
    Observable<BaseResponse<List<LocksDetailsResp>>> getLocksDetails(@Body LocksDetailsReq locksDetailsReq);

    @POST("getJourneysStats")
    Observable<BaseResponse<MobileStatsRes>> getJourneysStats();

    @POST("segwayScooterLockUnlock")
    Observable<BaseResponse<SegwayScooterRes>> segwayScooterLockUnlock(@Body SegwayScooterReq segwayScooterReq);

    @POST("validateBillingAccount")
    Observable<BaseResponse<BillingAccount>> getValidateBillingAccount();


    /**
     * The Stripe paths include a slash segment and resolve under the base URL's path. topupWallet
     * and iDealCharge share StripeChargReq and StripeChargRes.
     */
    @POST("stripe/topupWallet")
    Observable<BaseResponse<StripeChargRes>> getStripeTopupWallet(@Body StripeChargReq stripeChargReq);


    @POST("dinarak/topupWallet")
    Observable<BaseResponse<DinarakPayment>> getDinarakTopupWallet(@Body DinarakPaymentReq dinarakPaymentReq);


    @POST("stripe/iDealCharge")
    Observable<BaseResponse<StripeChargRes>> getStripeiDealCharge(@Body StripeChargReq stripeChargReq);


    /**
     * This method returns an RxJava 1 rx.Observable, so the Retrofit instance also needs an RxJava
     * 1 call adapter. The map entries go out as query parameters on a POST with an empty body, and
     * a null key or value makes Retrofit throw. The raw ResponseBody must be closed after it is
     * read.
     */
    @POST("stripe/stripeCredentialsSave")
    rx.Observable<ResponseBody> createEphemeralKey(@QueryMap Map<String, String> data);



}
