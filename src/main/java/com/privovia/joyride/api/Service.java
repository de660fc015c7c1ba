/*
 * Wraps each remote call of the injected JoyrideApi in one RxJava pipeline. The request runs on
 * the io scheduler, the result comes back on the Android main thread, and an
 * ApiResponseCallbackWrapper subclass passes the payload to the caller's ResponseListener. Most
 * calls return a BaseResponse envelope, whose code, message and data are handed on unchanged. Five
 * calls near the end get raw bodies instead, so the listener receives a fixed code 200 rather than
 * a server code. Each method returns the Disposable from subscribeWith, and only onSuccess is
 * overridden here, so failures follow whatever ApiResponseCallbackWrapper does by default.
 */
package com.privovia.joyride.api;

import android.util.Log;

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

import io.reactivex.disposables.Disposable;

import java.util.List;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

public class Service {

    /**
     * The only state the class holds, and it is final; each method delegates to it and none
     * reassigns it, so one instance can serve any number of callers.
     */
    private final JoyrideApi joyrideApi;

    /**
     * Stores the api as given with no null check, so a null argument only shows up as a
     * NullPointerException on the first call.
     */
    public Service(JoyrideApi joyrideApi) {
        this.joyrideApi = joyrideApi;
    }

    /**
     * Sends the registration body and hands the envelope's code, message and payload to the
     * listener; the returned Disposable is the caller's handle for dropping the callback.
     */
    public Disposable userRegistration(UserRegistration userRegistration, ResponseListener<UserRegistrationRes> listener) {

        // subscribeOn(io()) moves the network work off the caller's thread, and
        // observeOn(mainThread()) brings the result back so the listener may touch views; without
        // observeOn, onSuccess would run on an io worker thread.
        return joyrideApi.userRegistration(userRegistration)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<UserRegistrationRes>>() {

                    // Only the success path is overridden, so any error handling for this call is
                    // left entirely to ApiResponseCallbackWrapper.
                    @Override
                    protected void onSuccess(BaseResponse<UserRegistrationRes> data) {
                        // Forwards the envelope fields unchanged: a body with code 200, message
                        // "OK" and a payload reaches the listener as onSuccess(200, "OK",
                        // payload), and a null data field is passed on as null without a check.
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Takes no request argument; asks for the user's open journey and passes the envelope on with
     * the same io-to-main-thread hand-off as every BaseResponse call here.
     */
    public Disposable checkUserOpenJourney(ResponseListener<UserOpenJourneyResp> listener) {

        return joyrideApi.getOpenJourneyForUser()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<UserOpenJourneyResp>>() {

                    @Override
                    protected void onSuccess(BaseResponse<UserOpenJourneyResp> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Sends the lock query and returns the LockStatusResp payload on the main thread; nothing here
     * inspects the forwarded code, so the listener must decide whether the result is usable.
     */
    public Disposable getLockStatus(LockStatusReq lockStatusReq, ResponseListener<LockStatusResp> listener) {

        return joyrideApi.getLockStatus(lockStatusReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<LockStatusResp>>() {

                    @Override
                    protected void onSuccess(BaseResponse<LockStatusResp> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * The payload is a List of JourneyHistory taken straight from the envelope, so the listener
     * may get null or an empty list depending on the body; no copy or sort is made.
     */
    public Disposable getUserJourneyHistory(ResponseListener<List<JourneyHistory>> listener) {

        return joyrideApi.getUserJourneyHistory()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<List<JourneyHistory>>>() {

                    @Override
                    protected void onSuccess(BaseResponse<List<JourneyHistory>> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Takes no request argument; the MobileStatsRes payload is forwarded with the server's code
     * and message.
     */
    public Disposable getJourneysStats(ResponseListener<MobileStatsRes> listener) {

        return joyrideApi.getJourneysStats()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<MobileStatsRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<MobileStatsRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * MapDataReq goes to the api untouched, and the MapData payload comes back on the main thread
     * with no processing in between.
     */
    public Disposable getMapData(MapDataReq mapDataReq, ResponseListener<MapData> listener) {

        return joyrideApi.getMapData(mapDataReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<MapData>>() {

                    @Override
                    protected void onSuccess(BaseResponse<MapData> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Like the history call, the payload is a List, here of LocksDetailsResp, handed over without
     * a null or size check.
     */
    public Disposable getLocksDetails(LocksDetailsReq locksDetailsReq, ResponseListener<List<LocksDetailsResp>> listener) {

        return joyrideApi.getLocksDetails(locksDetailsReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<List<LocksDetailsResp>>>() {

                    @Override
                    protected void onSuccess(BaseResponse<List<LocksDetailsResp>> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Sends PerformOpenJourneyReq to performOpenJourney, and the listener receives RideData rather
     * than a type named after the request.
     */
    public Disposable getPerformOpenJourney(PerformOpenJourneyReq performOpenJourneyReq, ResponseListener<RideData> listener) {

        return joyrideApi.performOpenJourney(performOpenJourneyReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<RideData>>() {

                    @Override
                    protected void onSuccess(BaseResponse<RideData> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Uses JourneyDetailReq as its body and yields PerformCloseJourneyResp, the same pair as
     * getJourneyDetail below; only the api method differs, so swapping the two calls compiles but
     * reaches the other endpoint.
     */
    public Disposable getPerformCloseJourney(JourneyDetailReq journeyDetailReq, ResponseListener<PerformCloseJourneyResp> listener) {

        return joyrideApi.getPerformCloseJourney(journeyDetailReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<PerformCloseJourneyResp>>() {

                    @Override
                    protected void onSuccess(BaseResponse<PerformCloseJourneyResp> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Shares its request and response types with getPerformCloseJourney above, so a listener
     * written for one accepts the other's result; the api method called is the only thing that
     * tells them apart.
     */
    public Disposable getJourneyDetail(JourneyDetailReq journeyDetailReq, ResponseListener<PerformCloseJourneyResp> listener) {

        return joyrideApi.getJourneyDetail(journeyDetailReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<PerformCloseJourneyResp>>() {

                    @Override
                    protected void onSuccess(BaseResponse<PerformCloseJourneyResp> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Sends one RideGPSTrackerReq per call and returns a fresh Disposable each time, so a caller
     * sending positions repeatedly holds one handle per request.
     */
    public Disposable getRideGPSTracker(RideGPSTrackerReq rideGPSTrackerReq, ResponseListener<RideGPSTrackerRes> listener) {

        return joyrideApi.rideGPSTracker(rideGPSTrackerReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<RideGPSTrackerRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<RideGPSTrackerRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Forwards the CheckJourneyLockStateRes envelope as received; any check of the code beyond
     * what ApiResponseCallbackWrapper does falls to the listener.
     */
    public Disposable getCheckJourneyLockState(CheckJourneyLockStateReq checkJourneyLockStateReq, ResponseListener<CheckJourneyLockStateRes> listener) {

        return joyrideApi.getCheckJourneyLockState(checkJourneyLockStateReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<CheckJourneyLockStateRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<CheckJourneyLockStateRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Posts the RideFeedbackReq body and returns RideFeedbackRes on the main thread in the usual
     * envelope form.
     */
    public Disposable getJourneyFeedback(RideFeedbackReq rideFeedbackReq, ResponseListener<RideFeedbackRes> listener) {

        return joyrideApi.getJourneyFeedback(rideFeedbackReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<RideFeedbackRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<RideFeedbackRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Takes no request argument; the CloseAccountRes envelope is forwarded like the others, and
     * disposing the returned handle stops the listener from being called.
     */
    public Disposable getCloseUserAccount(ResponseListener<CloseAccountRes> listener) {

        return joyrideApi.closeUserAccount()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<CloseAccountRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<CloseAccountRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Resume here and pause below each take their own request type and return their own response
     * type, so passing the wrong body to either does not compile.
     */
    public Disposable getPerformResumeJourney(PerformResumeJourneyReq performResumeJourneyReq, ResponseListener<PerformResumeJourneyResp> listener) {

        return joyrideApi.performResumeJourney(performResumeJourneyReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<PerformResumeJourneyResp>>() {

                    @Override
                    protected void onSuccess(BaseResponse<PerformResumeJourneyResp> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Counterpart of the resume call above, differing only in request type, response type and api
     * method.
     */
    public Disposable getPerformPauseJourney(PerformPauseJourneyReq performPauseJourneyReq, ResponseListener<PerformPauseJourneyResp> listener) {

        return joyrideApi.performPauseJourney(performPauseJourneyReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<PerformPauseJourneyResp>>() {

                    @Override
                    protected void onSuccess(BaseResponse<PerformPauseJourneyResp> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Sends MobileAppCheckUpdatesReq and forwards MobileAppCheckUpdatesRes; acting on the result
     * is left to the listener.
     */
    public Disposable getCheckAppUpdate(MobileAppCheckUpdatesReq mobileAppCheckUpdatesReq, ResponseListener<MobileAppCheckUpdatesRes> listener) {

        return joyrideApi.checkAppUpdate(mobileAppCheckUpdatesReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<MobileAppCheckUpdatesRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<MobileAppCheckUpdatesRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Reserve here and cancel below take distinct request types; this class keeps no record of a
     * reservation, so the caller must keep whatever it needs to cancel later.
     */
    public Disposable getPerformReserveBike(ReserveBikeReq reserveBikeReq, ResponseListener<ReserveBikeRes> listener) {

        return joyrideApi.performReserveBike(reserveBikeReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<ReserveBikeRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<ReserveBikeRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * The request type is UnReserveBikeReq with a capital R, the response UnreserveBikeRes with a
     * lower-case r; both are used exactly as declared.
     */
    public Disposable getPerformCancelBikeReservation(UnReserveBikeReq unReserveBikeReq, ResponseListener<UnreserveBikeRes> listener) {

        return joyrideApi.performCancelBikeReservation(unReserveBikeReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<UnreserveBikeRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<UnreserveBikeRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * OffersListReq is passed through, and the AvailablePromosAndOffers payload is forwarded
     * without any filtering here.
     */
    public Disposable getAvailablePromosAndOffers(OffersListReq offersListReq, ResponseListener<AvailablePromosAndOffers> listener) {

        return joyrideApi.getAvailablePromosAndOffers(offersListReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<AvailablePromosAndOffers>>() {

                    @Override
                    protected void onSuccess(BaseResponse<AvailablePromosAndOffers> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Returns ClaimPromoCodeRes, a different type from the by-id variant's result, so listeners
     * for the two claim calls are not interchangeable.
     */
    public Disposable getClaimPromoCode(ClaimPromoCodeReq claimPromoCodeReq, ResponseListener<ClaimPromoCodeRes> listener) {

        return joyrideApi.claimPromoCode(claimPromoCodeReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<ClaimPromoCodeRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<ClaimPromoCodeRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Uses ClaimPromoCodeByIDReq as its request. Do not confuse it with ClaimPromoCodeReq used by
     * getClaimPromoCode.
     */
    public Disposable getClaimPromoById(ClaimPromoCodeByIDReq claimPromoCodeByIDReq, ResponseListener<ClaimPromoCodeByIDRes> listener) {

        // Same envelope handling as the other BaseResponse calls: code, message and the
        // ClaimPromoCodeByIDRes payload go to the listener unchanged.
        return joyrideApi.claimPromoById(claimPromoCodeByIDReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<ClaimPromoCodeByIDRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<ClaimPromoCodeByIDRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Yields a List of Faqs, while getFAQContent below yields a single Faqs, so the two listener
     * types differ and cannot be shared.
     */
    public Disposable getAppContent(ResponseListener<List<Faqs>> listener) {

        return joyrideApi.getAppContent()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<List<Faqs>>>() {

                    @Override
                    protected void onSuccess(BaseResponse<List<Faqs>> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Takes no request argument; the single Faqs payload is forwarded as received.
     */
    public Disposable getFAQContent(ResponseListener<Faqs> listener) {

        return joyrideApi.getFAQContent()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<Faqs>>() {

                    @Override
                    protected void onSuccess(BaseResponse<Faqs> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Takes no argument and returns a List of UserGetMyPromos straight from the envelope, null if
     * the body carries no data.
     */
    public Disposable getUserPromos(ResponseListener<List<UserGetMyPromos>> listener) {

        return joyrideApi.getUserPromos()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<List<UserGetMyPromos>>>() {

                    @Override
                    protected void onSuccess(BaseResponse<List<UserGetMyPromos>> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Takes no argument and forwards the BillingAccount payload; the listener reads the outcome
     * from the forwarded code and data.
     */
    public Disposable getValidateBillingAccount(ResponseListener<BillingAccount> listener) {

        return joyrideApi.getValidateBillingAccount()
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<BillingAccount>>() {

                    @Override
                    protected void onSuccess(BaseResponse<BillingAccount> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Sends DinarakPaymentReq and forwards the DinarakPayment payload in the usual envelope form.
     */
    public Disposable getDinarakTopupWallet(DinarakPaymentReq dinarakPaymentReq, ResponseListener<DinarakPayment> listener) {

        return joyrideApi.getDinarakTopupWallet(dinarakPaymentReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<DinarakPayment>>() {

                    @Override
                    protected void onSuccess(BaseResponse<DinarakPayment> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Shares its request and response types with the next method; only the api method differs, so
     * a listener written for one works for the other.
     */
    public Disposable getStripeTopupWallet(StripeChargReq stripeChargReq, ResponseListener<StripeChargRes> listener) {

        return joyrideApi.getStripeTopupWallet(stripeChargReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<StripeChargRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<StripeChargRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Same request and response types as the top-up call above but a different api method, so
     * choosing the wrong one of the two still compiles.
     */
    public Disposable getStripeiDealCharge(StripeChargReq stripeChargReq, ResponseListener<StripeChargRes> listener) {

        return joyrideApi.getStripeiDealCharge(stripeChargReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<StripeChargRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<StripeChargRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Posts the LogSupportMessageReq body and forwards LogSupportMessageRes in the usual envelope
     * form.
     */
    public Disposable getLogSupportMessage(LogSupportMessageReq logSupportMessageReq, ResponseListener<LogSupportMessageRes> listener) {

        return joyrideApi.logSupportMessage(logSupportMessageReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<LogSupportMessageRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<LogSupportMessageRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

    /**
     * Takes a RequestMultiRideDetails body and forwards the ResponseCloseRideDetails payload; it
     * is the last envelope call before the five raw-body calls that follow.
     */
    public Disposable closeRideDetails(RequestMultiRideDetails requestMultiRideDetails, ResponseListener<ResponseCloseRideDetails> listener) {

        return joyrideApi.closeRideDetails(requestMultiRideDetails)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<ResponseCloseRideDetails>>() {

                    @Override
                    protected void onSuccess(BaseResponse<ResponseCloseRideDetails> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());
                    }
                });
    }

    /**
     * First raw-body call: the response is an IPLocation itself, not a BaseResponse, so there is
     * no server code or message to forward.
     */
    public Disposable getUserLocation(ResponseListener<IPLocation> listener) {
        // The address is a fixed string argument, so changing the lookup service means editing it
        // here rather than in the api interface.
        return joyrideApi.getUserLocation("http://ip-api.com/json")
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<IPLocation>() {
                    @Override
                    protected void onSuccess(IPLocation data) {
                        // The 200 and "Success" are constants set here, not values from the
                        // response, so the listener cannot tell them from a real envelope code.
                        listener.onSuccess(200, "Success", data);
                    }
                });
    }

    /**
     * Fetches zone data for a fleet as a raw Geozones body; fleetId is handed on as is, with no
     * null or empty check.
     */
    public Disposable getKokoGeozones(String fleetId, ResponseListener<Geozones> listener) {
        // The fleet id is sent as a separate argument. The base string already ends in "?"
        // for the query part.
        return joyrideApi.getKokoGeozones("https://zones-dot-koko-service.appspot.com/api/v1/geozones?", fleetId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<Geozones>() {
                    @Override
                    protected void onSuccess(Geozones data) {
                        // Same fixed 200 and "Success" as the location call, with the whole
                        // Geozones body as the data argument.
                        listener.onSuccess(200, "Success", data);
                    }
                });
    }

    /**
     * The endpoint takes its arguments in a different order from this method: longitude comes
     * before latitude, and fleetId comes after both. Keep that order when editing either
     * signature, because swapping the two doubles still compiles but sends the coordinates
     * reversed.
     */
    public Disposable getKokogeozonesAllowed(String fleetId, double longitude, double latitude, String gzid, ResponseListener<JsonObject> listener) {
        // Tracing the reorder: a call with fleetId "F1", longitude 35.9, latitude 31.9 and gzid
        // "Z1" reaches the api as (address, 35.9, 31.9, "F1", "Z1"); the result is an untyped
        // JsonObject, so the listener reads its fields by name at runtime.
        return joyrideApi.getKokogeozonesAllowed("https://zones-dot-koko-service.appspot.com/api/v1/geozones/allowed?", longitude, latitude, fleetId, gzid)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        // Forwards the JsonObject untouched with the fixed 200 and "Success".
                        listener.onSuccess(200, "Success", data);
                    }
                });
    }

    /**
     * Unlike the geozone calls, this one builds its own JourneyDetailReq from the arguments, and
     * takes latitude before longitude in its signature.
     */
    public Disposable getParkingAllowed(String journeyId, double latitude, double longitude, ResponseListener<JsonObject> listener) {
        JourneyDetailReq request = new JourneyDetailReq();
        request.setJourneyId(journeyId);
        // String.valueOf gives Java's shortest text form of the double: 31.95 becomes "31.95", but
        // a magnitude below 0.001 such as 0.0005 becomes "5.0E-4", and that text is what goes into
        // the request.
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));
        return joyrideApi.getParkingAllowed(request)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        // Passes an empty message instead of "Success", unlike the three raw-body
                        // calls above, so listeners that show or compare the message see "".
                        listener.onSuccess(200, "", data);
                    }
                });
    }

    /**
     * Builds a new JourneyDetailReq on each call, filled field for field like getParkingAllowed,
     * but sends it to pauseServiceAreaParking instead.
     */
    public Disposable pauseServiceAreaParking(String journeyId, double latitude, double longitude, ResponseListener<JsonObject> listener) {
        JourneyDetailReq request = new JourneyDetailReq();
        request.setJourneyId(journeyId);
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));

        return joyrideApi.pauseServiceAreaParking(request)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject data) {
                        // Writes the whole JsonObject, serialised to JSON text by its toString, to
                        // the debug log under a fixed tag before the listener runs.
                        Log.d("AXA->", "success: " + data);
                        // Same fixed 200 and empty message as the parking check above.
                        listener.onSuccess(200, "", data);
                    }
                });
    }

    /**
     * Back to the envelope form: the scooter lock response comes wrapped in BaseResponse, so the
     * server's own code and message are forwarded instead of fixed values.
     */
    public Disposable segwayScooterLockUnlock(SegwayScooterReq segwayScooterReq, ResponseListener<SegwayScooterRes> listener) {

        return joyrideApi.segwayScooterLockUnlock(segwayScooterReq)
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribeWith(new ApiResponseCallbackWrapper<BaseResponse<SegwayScooterRes>>() {

                    @Override
                    protected void onSuccess(BaseResponse<SegwayScooterRes> data) {
                        listener.onSuccess(data.getCode(), data.getMessage(), data.getData());

                    }
                });
    }

}
