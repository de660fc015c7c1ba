/*
 * Represents one promotion belonging to a user, filled by Gson from JSON keys such as promo_code
 * and item_balance. It is also Parcelable, so it can be passed between Android components in a
 * Bundle or Intent. All seventeen fields are Strings. writeToParcel flattens them into a Parcel in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in exactly
 * that order. The public no-argument constructor gives Gson and callers an instance with every
 * field null, ready to be filled.
 */
package com.privovia.joyride.api.response.usergetmypromos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserGetMyPromos implements Parcelable {

    /**
     * Every field, including counts and limits like item_quantity and max_daily_use, is a String;
     * a JSON number sent for any of them is kept as its text, so 5 becomes "5".
     */
    @SerializedName("promo_start_time")
    private String promo_start_time;

    @SerializedName("promo_code")
    private String promo_code;

    @SerializedName("promo_plan_id")
    private String promo_plan_id;

    @SerializedName("item_balance")
    private String item_balance;

    @SerializedName("duration_days")
    private String duration_days;

    @SerializedName("promo_end_time")
    private String promo_end_time;

    @SerializedName("max_single_use")
    private String max_single_use;

    @SerializedName("item_quantity")
    private String item_quantity;

    @SerializedName("max_daily_use")
    private String max_daily_use;

    @SerializedName("id")
    private String id;

    @SerializedName("promo_type")
    private String promo_type;

    @SerializedName("item_name")
    private String item_name;

    @SerializedName("promo_status")
    private String promo_status;

    @SerializedName("item_balance_time")
    private String item_balance_time;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;


    public String getPromo_start_time() {
        return promo_start_time;
    }

    public void setPromo_start_time(String promo_start_time) {
        this.promo_start_time = promo_start_time;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getPromo_plan_id() {
        return promo_plan_id;
    }

    public void setPromo_plan_id(String promo_plan_id) {
        this.promo_plan_id = promo_plan_id;
    }

    public String getItem_balance() {
        return item_balance;
    }

    public void setItem_balance(String item_balance) {
        this.item_balance = item_balance;
    }

    public String getDuration_days() {
        return duration_days;
    }

    public void setDuration_days(String duration_days) {
        this.duration_days = duration_days;
    }

    public String getPromo_end_time() {
        return promo_end_time;
    }

    public void setPromo_end_time(String promo_end_time) {
        this.promo_end_time = promo_end_time;
    }

    public String getMax_single_use() {
        return max_single_use;
    }

    public void setMax_single_use(String max_single_use) {
        this.max_single_use = max_single_use;
    }

    public String getItem_quantity() {
        return item_quantity;
    }

    public void setItem_quantity(String item_quantity) {
        this.item_quantity = item_quantity;
    }

    public String getMax_daily_use() {
        return max_daily_use;
    }

    public void setMax_daily_use(String max_daily_use) {
        this.max_daily_use = max_daily_use;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPromo_type() {
        return promo_type;
    }

    public void setPromo_type(String promo_type) {
        this.promo_type = promo_type;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getPromo_status() {
        return promo_status;
    }

    public void setPromo_status(String promo_status) {
        this.promo_status = promo_status;
    }

    public String getItem_balance_time() {
        return item_balance_time;
    }

    public void setItem_balance_time(String item_balance_time) {
        this.item_balance_time = item_balance_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors, so no
        // CONTENTS_FILE_DESCRIPTOR flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. The Parcel constructor reads fields by position, so
        // adding, removing or reordering a field here needs the same change there, or every later
        // value lands in the wrong field. writeString accepts null and the matching readString
        // returns null, so absent fields survive the round trip.
        dest.writeString(this.promo_start_time);
        dest.writeString(this.promo_code);
        dest.writeString(this.promo_plan_id);
        dest.writeString(this.item_balance);
        dest.writeString(this.duration_days);
        dest.writeString(this.promo_end_time);
        dest.writeString(this.max_single_use);
        dest.writeString(this.item_quantity);
        dest.writeString(this.max_daily_use);
        dest.writeString(this.id);
        dest.writeString(this.promo_type);
        dest.writeString(this.item_name);
        dest.writeString(this.promo_status);
        dest.writeString(this.item_balance_time);
        dest.writeString(this.user_id);
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    /**
     * Leaves all fields null; Gson uses it to create an instance before filling the fields from
     * JSON.
     */
    public UserGetMyPromos() {
    }

    /**
     * Reads the seventeen strings in the order writeToParcel wrote them; for example, the third
     * value read goes to promo_plan_id because promo_plan_id was the third written. It is
     * protected, so outside code goes through CREATOR rather than calling it directly.
     */
    protected UserGetMyPromos(Parcel in) {
        this.promo_start_time = in.readString();
        this.promo_code = in.readString();
        this.promo_plan_id = in.readString();
        this.item_balance = in.readString();
        this.duration_days = in.readString();
        this.promo_end_time = in.readString();
        this.max_single_use = in.readString();
        this.item_quantity = in.readString();
        this.max_daily_use = in.readString();
        this.id = in.readString();
        this.promo_type = in.readString();
        this.item_name = in.readString();
        this.promo_status = in.readString();
        this.item_balance_time = in.readString();
        this.user_id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so it must
     * keep that name and stay static.
     */
    public static final Parcelable.Creator<UserGetMyPromos> CREATOR = new Parcelable.Creator<UserGetMyPromos>() {
        @Override
        public UserGetMyPromos createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes exactly the strings that
            // writeToParcel produced.
            return new UserGetMyPromos(source);
        }

        @Override
        public UserGetMyPromos[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Android fills when
            // unparcelling typed arrays of promos.
            return new UserGetMyPromos[size];
        }
    };
}
