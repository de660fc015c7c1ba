/*
 * Holds the key names under which Session reads and writes each stored value, and the constants
 * are protected, so only this package and subclasses can use them. Each string is the literal key
 * in the preferences file, so renaming a value strands whatever was saved under the old one.
 */
package com.privovia.joyride.utils.sharedpreferences;

public class KeysSharePreferences {

    protected static final String USER_PASSWORD = "user_password";
    protected static final String USER_ID = "user_id";
    protected static final String USER_ACCESS_TOKEN = "user_access_token";
    protected static final String USER_PHONE_NUMBERCONFIRM = "userphonenumberconfirm";
    protected static final String USER_EMAIL_CONFIRM = "useremailconfirm";
    /**
     * Unlike most of the other keys its value is mixed case, and keys are matched exactly, so it
     * must stay as written.
     */
    protected static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";


    protected static final String USER_JOURNEY_LOCAL_INDEX = "user_journey_local_index";
    protected static final String USER_JOURNEY_REMOTE_INDEX = "user_journey_remote_index";
    /**
     * Used as a prefix, not a full key: Session appends a journey's remote id, so id 42 is stored
     * under JourneyGPS_42 and each journey gets its own entry.
     */
    protected static final String JOURNEYGPS_ ="JourneyGPS_";
    protected static final String IS_KEY_SEND_TO_LOCK = "is_key_send_to_lock";

    protected static final String USER_BILLACCOUNT_DATA = "user_billaccount_data";
    protected static final String USER_JOURNEY_BIKEDATA = "user_journey_bikedata";
    protected static final String USER_JOURNEYS_BIKEDATA = "user_journeys_bikedata";

    protected static final String RIDE_START_TIME = "ride_start_time";

    protected static final String USER_SIGNUP_EMAIL = "user_signup_email";
    protected static final String USER_SIGNUP_PHONENUMBER = "user_signup_phonenumber";
    protected static final String USER_SIGNUP_COUTRYCODE = "user_signup_coutrycode";
    protected static final String USER_SIGNUP_FIRSTNAME = "user_signup_firstname";
    protected static final String USER_SIGNUP_MIDDLENAME = "user_signup_middlename";
    protected static final String USER_SIGNUP_GENDER = "user_signup_gender";

    protected static final String IS_PRIVATE_FLEET = "private_fleet";

    protected static final String LAST_SEND_EKEY = "last_send_ekey";

    protected static final String USER_DEVICE_ID = "user_device_id";

    protected static final String USER_RIDE_START = "user_ride_start";

    protected static final String BATTERY_PERCENTAGE = "battery_percentage";
}
