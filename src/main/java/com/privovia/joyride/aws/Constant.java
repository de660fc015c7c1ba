package com.privovia.joyride.aws;

import com.amazonaws.regions.Regions;

/**
 * Cognito pool settings and attribute names shared by the Cognito user-pool calls.
 */
public class Constant {

    public static final String userPoolId = "YOUR_USER_POOL_ID";
    public static final String clientId = "YOUR_CLIENT_ID";
    public static final String clientSecret = "YOUR_CLIENT_SECRET";
    /**
     * Regions.fromName throws for a name it does not know, which stops this class from loading.
     */
    public static final Regions cognitoRegion = Regions.fromName("us-west-2");

    public static final String TAG_AWS = "AWS";


    public class Keys {

        public static final String EMAIL = "email";
        /**
         * The user's preferred phone number.
         *
         * <p>
         * Type: String
         *
         */
        public static final String PHONE_NUMBER = "phone_number";
        /**
         * The person's name.
         *
         * <p>
         * Type: String
         *
         */
        public static final String NAME = "name";
        /**
         * The person's middle name.
         *
         * <p>
         * Type: String
         *
         */
        public static final String MIDDLE_NAME = "middle_name";
        /**
         * If true, confirmed email address.
         *
         * <p>
         * Type: Boolean
         *
         */
        public static final String EMAIL_VERIFIED = "email_verified";


        /**
         * If true, confirmed phone number.
         *
         * <p>
         * Type: Boolean
         *
         */

        public static final String PHONE_NUMBER_VERIFIED = "phone_number_verified";

        /**
         * The "custom:" prefix marks user-pool attributes that are not standard; each must also be
         * defined in the pool, or signup will fail. The phone number and country code are stored
         * here without "+".
         */
        public static final String CUSTOM_PHONE_NUMBER = "custom:phone_number";
        public static final String CUSTOM_COUNTRY_CODE = "custom:country_code";
        public static final String CUSTOM_GENDER = "custom:gender";

    }
}
