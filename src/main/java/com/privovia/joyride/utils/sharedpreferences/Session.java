/*
 * Wraps one private preferences file with typed getters and setters for login data, signup
 * details, ride state and cached server objects. Every setter writes through the single editor
 * made in the constructor and commits at once, so a value is on disk before the setter returns and
 * the next getter sees it. Objects and lists are turned into JSON with Gson on write and parsed
 * back on read, and GPS points are kept per journey under a key built from the journey id.
 */
package com.privovia.joyride.utils.sharedpreferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privovia.joyride.api.request.ridegpstracker.Locations;
import com.privovia.joyride.api.response.BillingAccount.BillingAccount;
import com.privovia.joyride.api.response.RideData;
import com.privovia.joyride.api.response.UserOpenJourneyResp;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Session {

    Context _context;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so the file is opened in private mode for this
     * app.
     */
    int PRIVATE_MODE = 0;
    SharedPreferences pref;
    /**
     * One editor is shared by all setters, and since each setter commits right after putting, no
     * edits are left pending between calls.
     */
    SharedPreferences.Editor editor;

    // Sharedpref file name
    private static final String PREF_NAME = "private_clevr";

    /**
     * The lint warning is suppressed because edit() is called here without a commit, and the
     * commits happen in each setter instead.
     */
    @SuppressLint("CommitPrefEdits")
    public Session(Context context) {
        _context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install, or one after clear(), reports a first launch until
        // setFirstTimeLaunch(false) is called.
        return pref.getBoolean(KeysSharePreferences.IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        this.editor.putBoolean(KeysSharePreferences.IS_FIRST_TIME_LAUNCH, isFirstTime);
        this.editor.commit();
    }

    public String getUserPassword(){return pref.getString(KeysSharePreferences.USER_PASSWORD, "");}

    public void setUserPassword(String userpassword){
        this.editor.putString(KeysSharePreferences.USER_PASSWORD, userpassword);
        this.editor.commit();
    }

    public String getUserID(){return pref.getString(KeysSharePreferences.USER_ID,"");}

    public void setUserID(String userID){
        this.editor.putString(KeysSharePreferences.USER_ID, userID);
        this.editor.commit();
    }

    public String getUserAcceessToken(){return pref.getString(KeysSharePreferences.USER_ACCESS_TOKEN,"");}

    public void setUserAcceessToken(String userAcceessToken){
        this.editor.putString(KeysSharePreferences.USER_ACCESS_TOKEN, userAcceessToken);
        this.editor.commit();
    }

    public boolean isUserPhoneNumberConfirm(){return pref.getBoolean(KeysSharePreferences.USER_PHONE_NUMBERCONFIRM,false);}

    public void setUserPhoneNumberConfirm(boolean userPhoneNumberConfirm){
        this.editor.putBoolean(KeysSharePreferences.USER_PHONE_NUMBERCONFIRM, userPhoneNumberConfirm);
        this.editor.commit();
    }

    public boolean isUserEmailConfirm(){return pref.getBoolean(KeysSharePreferences.USER_EMAIL_CONFIRM,false);}

    public void setUserEmailConfirm(boolean userEmailConfirm){
        this.editor.putBoolean(KeysSharePreferences.USER_EMAIL_CONFIRM, userEmailConfirm);
        this.editor.commit();
    }

    /**
     * When nothing is saved the empty default string reaches Gson, which returns null for empty
     * input, so callers must handle null here.
     */
    public RideData getJourneyBikeData() {
        Gson gson = new Gson();
        String jsonData = pref.getString(KeysSharePreferences.USER_JOURNEY_BIKEDATA, "");
        return gson.fromJson(jsonData, RideData.class);
    }

    public void setJourneyBikeData(RideData rideData) {
        editor.putString(KeysSharePreferences.USER_JOURNEY_BIKEDATA, new Gson().toJson(rideData));
        editor.commit();
    }

    public ArrayList<UserOpenJourneyResp> getJourneysBikeData() {
        Gson gson = new Gson();
        String jsonData = pref.getString(KeysSharePreferences.USER_JOURNEYS_BIKEDATA, "");
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build UserOpenJourneyResp objects rather than plain maps.
        Type type = new TypeToken<ArrayList<UserOpenJourneyResp>>() {}.getType();
        ArrayList<UserOpenJourneyResp> arrayList = gson.fromJson(jsonData, type);
        // Unlike getJourneyBikeData, a missing entry becomes an empty list instead of null, so
        // callers can iterate without a check.
        return arrayList == null ? new ArrayList<UserOpenJourneyResp>() : arrayList;
    }

    public void setJourneysBikeData(ArrayList<UserOpenJourneyResp> openJourneys) {
        editor.putString(KeysSharePreferences.USER_JOURNEYS_BIKEDATA, new Gson().toJson(openJourneys));
        editor.commit();
    }

    /**
     * Returns null when no account has been stored, for the same reason as getJourneyBikeData.
     */
    public BillingAccount getBillAccountData() {
        Gson gson = new Gson();
        String jsonData = pref.getString(KeysSharePreferences.USER_BILLACCOUNT_DATA, "");
        return gson.fromJson(jsonData, BillingAccount.class);
    }

    public void setBillAccountData(BillingAccount billingAccount) {
        editor.putString(KeysSharePreferences.USER_BILLACCOUNT_DATA, new Gson().toJson(billingAccount));
        editor.commit();
    }

    /**
     * Removes every key in the file, not just the login data, so the first-launch and
     * private-fleet flags fall back to their defaults of true.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public int getJourneyLocationLocalIndex() {
        // Reads the stored index and maps any negative value to zero: stored 5 returns 5, stored
        // -3 returns 0, and a missing key returns 0.
        return pref.getInt(KeysSharePreferences.USER_JOURNEY_LOCAL_INDEX, 0) >= 0 ? pref.getInt(KeysSharePreferences.USER_JOURNEY_LOCAL_INDEX, 0) : 0;
    }

    public void setJourneyLocationLocalIndex(int journeyLocationLocalIndex) {
        this.editor.putInt(KeysSharePreferences.USER_JOURNEY_LOCAL_INDEX, journeyLocationLocalIndex);
        this.editor.commit();
    }

    public boolean getIsKeySendToLock() {
        return pref.getBoolean(KeysSharePreferences.IS_KEY_SEND_TO_LOCK, false);
    }

    public void setIsKeySendToLock(boolean isKeySendToLock) {
        this.editor.putBoolean(KeysSharePreferences.IS_KEY_SEND_TO_LOCK, isKeySendToLock);
        this.editor.commit();
    }

    /**
     * Returns 0 when no start time has been saved, and the value is boxed into a Long on return.
     */
    public Long getRideStartTime() {
        return pref.getLong(KeysSharePreferences.RIDE_START_TIME, 0);
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException.
     */
    public void setRideStartTime(Long startTime) {
        this.editor.putLong(KeysSharePreferences.RIDE_START_TIME, startTime);
        this.editor.commit();
    }

    public String getUserSignupEmail() {
        return pref.getString(KeysSharePreferences.USER_SIGNUP_EMAIL, "");
    }

    public void setUserSignupEmail(String useremail) {
        this.editor.putString(KeysSharePreferences.USER_SIGNUP_EMAIL,useremail);
        this.editor.commit();
    }

    public String getUserSignupPhonenumber() {
        return pref.getString(KeysSharePreferences.USER_SIGNUP_PHONENUMBER, "");
    }

    public void setUserSignupPhonenumber(String userphonenumber) {
        this.editor.putString(KeysSharePreferences.USER_SIGNUP_PHONENUMBER,userphonenumber);
        this.editor.commit();
    }

    public String getUserSignupCoutryCode() {
        return pref.getString(KeysSharePreferences.USER_SIGNUP_COUTRYCODE, "");
    }

    public void setUserSignupCoutryCode(String userCoutryCode) {
        this.editor.putString(KeysSharePreferences.USER_SIGNUP_COUTRYCODE,userCoutryCode);
        this.editor.commit();
    }

    public String getUserSignupFirstName() {
        return pref.getString(KeysSharePreferences.USER_SIGNUP_FIRSTNAME, "");
    }

    public void setUserSignupFirstName(String userFirstName) {
        this.editor.putString(KeysSharePreferences.USER_SIGNUP_FIRSTNAME,userFirstName);
        this.editor.commit();
    }

    public String getUserSignupMiddleName() {
        return pref.getString(KeysSharePreferences.USER_SIGNUP_MIDDLENAME, "");
    }

    public void setUserSignupMiddleName(String userMiddleName) {
        this.editor.putString(KeysSharePreferences.USER_SIGNUP_MIDDLENAME,userMiddleName);
        this.editor.commit();
    }

    public String getUserSignupGender() {
        return pref.getString(KeysSharePreferences.USER_SIGNUP_GENDER, "");
    }

    public void setUserSignupGender(String userGender) {
        this.editor.putString(KeysSharePreferences.USER_SIGNUP_GENDER,userGender);
        this.editor.commit();
    }

    /**
     * Defaults to true, so the account counts as private fleet until a value is stored.
     */
    public boolean getPrivateFleet() {
        return pref.getBoolean(KeysSharePreferences.IS_PRIVATE_FLEET, true);
    }

    public void setPrivateFleet(boolean isPrivateFleet) {
        this.editor.putBoolean(KeysSharePreferences.IS_PRIVATE_FLEET, isPrivateFleet);
        this.editor.commit();
    }

    public String getLastSendEkey(){return pref.getString(KeysSharePreferences.LAST_SEND_EKEY,"");}

    public void setLastSendEkey(String sendEkey){
        this.editor.putString(KeysSharePreferences.LAST_SEND_EKEY, sendEkey);
        this.editor.commit();
    }

    public void setJourneyGPSData(String journeyRemoteId, ArrayList<Locations> locations) {
        // The key is the JourneyGPS_ prefix plus the remote id, so points for different journeys
        // never overwrite each other, and an id of 42 writes to JourneyGPS_42.
        editor.putString(KeysSharePreferences.JOURNEYGPS_+journeyRemoteId, new Gson().toJson(locations));
        editor.commit();
    }

    public ArrayList<Locations> getJourneyGPSData(String journeyRemoteId) {
        Gson gson = new Gson();
        String jsonData = pref.getString(KeysSharePreferences.JOURNEYGPS_+journeyRemoteId, "");
        Type type = new TypeToken<ArrayList<Locations>>() {}.getType();
        ArrayList<Locations> arrayList = gson.fromJson(jsonData, type);
        // A journey with no saved points, or one emptied by removeJourneyGPSData, yields an empty
        // list rather than null.
        return arrayList == null ? new ArrayList<Locations>() : arrayList;
    }

    /**
     * Rather than deleting the key, stores an empty list, so the entry stays as "[]". The local
     * index is a single key shared by all journeys, so it is reset to 0 here as well, and the two
     * writes are separate commits.
     */
    public void removeJourneyGPSData(String journeyRemoteId) {
        setJourneyGPSData(journeyRemoteId, new ArrayList<Locations>());
        setJourneyLocationLocalIndex(0);
    }

    public String getUserDeviceID(){return pref.getString(KeysSharePreferences.USER_DEVICE_ID,"");}

    public void setUserDeviceID(String deviceId){
        this.editor.putString(KeysSharePreferences.USER_DEVICE_ID, deviceId);
        this.editor.commit();
    }

    /**
     * Defaults to false, so no ride is reported as started until setRideStart(true) is saved.
     */
    public boolean isRideStart() {return pref.getBoolean(KeysSharePreferences.USER_RIDE_START,false);}

    public void setRideStart(boolean isRideStart){
        this.editor.putBoolean(KeysSharePreferences.USER_RIDE_START, isRideStart);
        this.editor.commit();
    }

    /**
     * The percentage is kept as a string, so the getter returns an empty string, not zero, when
     * none is stored.
     */
    public String getBatteryPercentage() {
        return pref.getString(KeysSharePreferences.BATTERY_PERCENTAGE, "");
    }

    public void setBatteryPercentage(String batteryPercentage) {
        this.editor.putString(KeysSharePreferences.BATTERY_PERCENTAGE,batteryPercentage);
        this.editor.commit();
    }
}
