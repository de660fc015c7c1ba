/*
 * Defines fixed string constants used as shared keys. Code that writes a value and code that reads
 * it must use the same constant, because each key matches only by its exact literal value.
 */
package com.privovia.joyride.utils;

public class IntentKey {

    /**
     * Screen user id and screen name
     */
    public static final String USER_ID = "user_id";
    public static final String BIKEIMEI = "bikeimei";
    public static final String SCREEN_NAME = "screen_name";

    /**
     * offer type and offer data
     */
    public static final String OFFER_DATA_TYPE = "offer_data_type";
    public static final String OFFER_DATA = "offer_data";

    /**
     * device details
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_IMEI = "device_imei";
    public static final String DEVICE_ADDRESS = "device_address";
    public static final String DEVICE_LOCATION_DATA = "device_location_data";
    public static final String DEVICE_LOCK_STATUS = "device_lock_status";

    /**
     * password and token
     */
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";

    /**
     * adapter list item postion (getting the postion from the list)
     */
    public static final String ITEM_POSTION = "item_postion";

    /**
     * JOURNEYID and BIKEID use mixed-case values, unlike the snake_case keys above. A lookup must
     * use the exact literal.
     */
    public static final String JOURNEYID = "journeyId";
    public static final String BIKEID = "bikeID";

    /**
     * USERID ("USERID") and USER_ID ("user_id") are distinct keys, so a value stored under one is
     * not found under the other.
     */
    public static final String USERID = "USERID";
    public static final String AMOUNT = "AMOUNT";
    public static final String OTP = "OTP";
    /**
     * The field name is lowercase, but its value is the uppercase literal RIDEDURATION.
     */
    public static final String rideDuration = "RIDEDURATION";

}
