/*
 * Describes one promotion offer: its price, code, usage limits, validity window and owning fleet.
 * It can travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor form a pair that must write and read the fields in the same order and with the same
 * types. CREATOR is the entry point Android uses to rebuild instances from a Parcel.
 */
package com.privovia.joyride.api.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Promos implements Parcelable {

    /**
     * This is the only numeric field; it is parcelled with writeDouble, so it cannot be null and
     * defaults to 0.0.
     */
    private double promo_price;
    private String promo_code;
    /**
     * The limits, counts and dates below are kept as strings; callers must parse them and handle
     * null.
     */
    private String duration_days;
    private String max_single_use;
    private String item_quantity;
    private String type;
    private String max_daily_use;
    private String id;
    private String promo_available_from;
    private String fleet_id;
    private String item_name;
    private String description;
    private String name;
    private String promo_available_until;
    private String payment_type;

    public double getPromo_price() {
        return promo_price;
    }

    public void setPromo_price(double promo_price) {
        this.promo_price = promo_price;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public String getDuration_days() {
        return duration_days;
    }

    public void setDuration_days(String duration_days) {
        this.duration_days = duration_days;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPromo_available_from() {
        return promo_available_from;
    }

    public void setPromo_available_from(String promo_available_from) {
        this.promo_available_from = promo_available_from;
    }

    public String getFleet_id() {
        return fleet_id;
    }

    public void setFleet_id(String fleet_id) {
        this.fleet_id = fleet_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPromo_available_until() {
        return promo_available_until;
    }

    public void setPromo_available_until(String promo_available_until) {
        this.promo_available_until = promo_available_until;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object that needs a
        // content flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the wire layout: the price first as a double, then fourteen
        // strings. The constructor below reads them back in exactly this sequence.
        dest.writeDouble(this.promo_price);
        dest.writeString(this.promo_code);
        dest.writeString(this.duration_days);
        dest.writeString(this.max_single_use);
        dest.writeString(this.item_quantity);
        dest.writeString(this.type);
        dest.writeString(this.max_daily_use);
        dest.writeString(this.id);
        dest.writeString(this.promo_available_from);
        dest.writeString(this.fleet_id);
        dest.writeString(this.item_name);
        dest.writeString(this.description);
        dest.writeString(this.name);
        dest.writeString(this.promo_available_until);
        dest.writeString(this.payment_type);
    }

    /**
     * The no-arg constructor leaves every string null and the price at 0.0, ready for setters.
     */
    public Promos() {
    }

    /**
     * Reads in the same order writeToParcel wrote. Adding, removing or reordering a field on only
     * one side shifts every later value into the wrong field. writeString and readString carry
     * null strings through as null.
     */
    protected Promos(Parcel in) {
        this.promo_price = in.readDouble();
        this.promo_code = in.readString();
        this.duration_days = in.readString();
        this.max_single_use = in.readString();
        this.item_quantity = in.readString();
        this.type = in.readString();
        this.max_daily_use = in.readString();
        this.id = in.readString();
        this.promo_available_from = in.readString();
        this.fleet_id = in.readString();
        this.item_name = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.promo_available_until = in.readString();
        this.payment_type = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling; without it,
     * reading a Promos from a Bundle or Intent fails.
     */
    public static final Parcelable.Creator<Promos> CREATOR = new Parcelable.Creator<Promos>() {
        @Override
        public Promos createFromParcel(Parcel source) {
            return new Promos(source);
        }

        @Override
        public Promos[] newArray(int size) {
            // Android uses this to allocate typed arrays when a Promos array is read from a
            // Parcel.
            return new Promos[size];
        }
    };
}
