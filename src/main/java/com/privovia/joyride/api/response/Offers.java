/*
 * Models one offer record together with fleet, pricing, location, contact and audit details, each
 * one a nullable String. It can be passed between Android components as a Parcelable:
 * writeToParcel flattens the 38 fields in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. Nothing is validated or converted, so
 * numeric and date values such as radius_km, fuel_ltr_per_km or date_expires stay as text that
 * callers must parse. The public no-arg constructor plus the setters let the object be built by
 * hand or by a reflective mapper.
 */
package com.privovia.joyride.api.response;

import android.os.Parcel;
import android.os.Parcelable;

public class Offers implements Parcelable {

    private String fleet_geozone_id;

    private String body;

    /**
     * This flag is held as text rather than as a boolean, so callers compare the string
     * themselves.
     */
    private String is_private_fleet;

    private String fleet_name;

    private String coupon_code;

    private String organisation_id;

    /**
     * Reservation length is kept as text; convert it before any time arithmetic.
     */
    private String bike_reservation_minutes;

    private String default_billing_plan_id;

    private String currency;

    /**
     * The id is a String, so compare ids with equals rather than ==.
     */
    private String id;

    /**
     * Radius is text too; the _km suffix is the only unit hint, and nothing here checks the value.
     */
    private String radius_km;

    private String title;

    private String modified_by_user_id;

    private String date_added;

    private String company_name;

    /**
     * The latitude and longitude fields and the fleet_hub_latitude and fleet_hub_longitude fields
     * are independent strings; nothing ties the two pairs together.
     */
    private String longitude;

    private String fleet_hub_latitude;

    private String currency_code;

    private String fleet_hub_longitude;

    private String website;

    private String status;

    /**
     * Timezone is stored as given; none of the date fields is converted with it here.
     */
    private String fleet_timezone;

    private String country_id;

    private String image;

    /**
     * Kept as a String like every other field; parse it before using it in any fuel calculation.
     */
    private String fuel_ltr_per_km;

    private String country_code;

    private String territory_id;

    /**
     * Contact address is stored as text with no format check.
     */
    private String support_email;

    private String country;

    private String modified_by_user_time;

    private String category;

    private String date_expires;

    /**
     * The updated_at, date_added and modified_by_user_time fields are all kept as unparsed text.
     */
    private String updated_at;

    /**
     * Distinct from default_billing_plan_id; the two are stored and parcelled independently.
     */
    private String default_billing_plan_id_2;

    private String fleet_id;

    private String latitude;

    private String notes;

    /**
     * This field comes last in declaration, write and read order, so new fields are simplest to
     * append after it in all three places.
     */
    private String fleet_hub_location;

    /**
     * The accessors below only get and set the raw field; none of them trims, validates or copies
     * a value.
     */
    public String getFleet_geozone_id() {
        return fleet_geozone_id;
    }

    public void setFleet_geozone_id(String fleet_geozone_id) {
        this.fleet_geozone_id = fleet_geozone_id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIs_private_fleet() {
        return is_private_fleet;
    }

    public void setIs_private_fleet(String is_private_fleet) {
        this.is_private_fleet = is_private_fleet;
    }

    public String getFleet_name() {
        return fleet_name;
    }

    public void setFleet_name(String fleet_name) {
        this.fleet_name = fleet_name;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getOrganisation_id() {
        return organisation_id;
    }

    public void setOrganisation_id(String organisation_id) {
        this.organisation_id = organisation_id;
    }

    public String getBike_reservation_minutes() {
        return bike_reservation_minutes;
    }

    public void setBike_reservation_minutes(String bike_reservation_minutes) {
        this.bike_reservation_minutes = bike_reservation_minutes;
    }

    public String getDefault_billing_plan_id() {
        return default_billing_plan_id;
    }

    public void setDefault_billing_plan_id(String default_billing_plan_id) {
        this.default_billing_plan_id = default_billing_plan_id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRadius_km() {
        return radius_km;
    }

    public void setRadius_km(String radius_km) {
        this.radius_km = radius_km;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModified_by_user_id() {
        return modified_by_user_id;
    }

    public void setModified_by_user_id(String modified_by_user_id) {
        this.modified_by_user_id = modified_by_user_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Returns the stored text as is, including null; callers parse it as a coordinate.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFleet_hub_latitude() {
        return fleet_hub_latitude;
    }

    public void setFleet_hub_latitude(String fleet_hub_latitude) {
        this.fleet_hub_latitude = fleet_hub_latitude;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getFleet_hub_longitude() {
        return fleet_hub_longitude;
    }

    public void setFleet_hub_longitude(String fleet_hub_longitude) {
        this.fleet_hub_longitude = fleet_hub_longitude;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFleet_timezone() {
        return fleet_timezone;
    }

    public void setFleet_timezone(String fleet_timezone) {
        this.fleet_timezone = fleet_timezone;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFuel_ltr_per_km() {
        return fuel_ltr_per_km;
    }

    public void setFuel_ltr_per_km(String fuel_ltr_per_km) {
        this.fuel_ltr_per_km = fuel_ltr_per_km;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getTerritory_id() {
        return territory_id;
    }

    public void setTerritory_id(String territory_id) {
        this.territory_id = territory_id;
    }

    public String getSupport_email() {
        return support_email;
    }

    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getModified_by_user_time() {
        return modified_by_user_time;
    }

    public void setModified_by_user_time(String modified_by_user_time) {
        this.modified_by_user_time = modified_by_user_time;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Expiry arrives as unparsed text, so comparing it with the current time needs a parse in
     * whatever format the caller expects.
     */
    public String getDate_expires() {
        return date_expires;
    }

    public void setDate_expires(String date_expires) {
        this.date_expires = date_expires;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getDefault_billing_plan_id_2() {
        return default_billing_plan_id_2;
    }

    public void setDefault_billing_plan_id_2(String default_billing_plan_id_2) {
        this.default_billing_plan_id_2 = default_billing_plan_id_2;
    }

    public String getFleet_id() {
        return fleet_id;
    }

    public void setFleet_id(String fleet_id) {
        this.fleet_id = fleet_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getFleet_hub_location() {
        return fleet_hub_location;
    }

    public void setFleet_hub_location(String fleet_hub_location) {
        this.fleet_hub_location = fleet_hub_location;
    }

    /**
     * Lists all 38 fields as name = value pairs inside a ClassPojo [...] wrapper, with null shown
     * as the word null. The result is meant for logs, not for parsing back.
     */
    @Override
    public String toString() {
        return "ClassPojo [fleet_geozone_id = " + fleet_geozone_id + ", body = " + body + ", is_private_fleet = " + is_private_fleet + ", fleet_name = " + fleet_name + ", coupon_code = " + coupon_code + ", organisation_id = " + organisation_id + ", bike_reservation_minutes = " + bike_reservation_minutes + ", default_billing_plan_id = " + default_billing_plan_id + ", currency = " + currency + ", id = " + id + ", radius_km = " + radius_km + ", title = " + title + ", modified_by_user_id = " + modified_by_user_id + ", date_added = " + date_added + ", company_name = " + company_name + ", longitude = " + longitude + ", fleet_hub_latitude = " + fleet_hub_latitude + ", currency_code = " + currency_code + ", fleet_hub_longitude = " + fleet_hub_longitude + ", website = " + website + ", status = " + status + ", fleet_timezone = " + fleet_timezone + ", country_id = " + country_id + ", image = " + image + ", fuel_ltr_per_km = " + fuel_ltr_per_km + ", country_code = " + country_code + ", territory_id = " + territory_id + ", support_email = " + support_email + ", country = " + country + ", modified_by_user_time = " + modified_by_user_time + ", category = " + category + ", date_expires = " + date_expires + ", updated_at = " + updated_at + ", default_billing_plan_id_2 = " + default_billing_plan_id_2 + ", fleet_id = " + fleet_id + ", latitude = " + latitude + ", notes = " + notes + ", fleet_hub_location = " + fleet_hub_location + "]";
    }

    /**
     * Android's Parcelable contract requires this public static field named CREATOR. The framework
     * looks it up by that name when unparcelling, so renaming or removing it makes reading an
     * Offers from a Parcel fail.
     */
    public static final Creator<Offers> CREATOR = new Creator<Offers>() {
        @Override
        public Offers createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must consume the fields in the exact
            // order writeToParcel produced them.
            return new Offers(in);
        }

        @Override
        public Offers[] newArray(int size) {
            // Allocates an array of the requested size with every slot null; filling the slots is
            // left to the caller.
            return new Offers[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors that would call for
     * CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeString in declaration order, and flags is ignored. A Parcel
     * carries no field names, so position alone identifies each value. writeString accepts null
     * and the matching readString returns null, so unset fields round-trip intact.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fleet_geozone_id);
        dest.writeString(body);
        dest.writeString(is_private_fleet);
        dest.writeString(fleet_name);
        dest.writeString(coupon_code);
        dest.writeString(organisation_id);
        dest.writeString(bike_reservation_minutes);
        dest.writeString(default_billing_plan_id);
        dest.writeString(currency);
        // The id is written at position 10 of 38, and the Parcel constructor reads id as its tenth
        // value too. Reordering either side alone would shift every later field into the wrong
        // slot.
        dest.writeString(id);
        dest.writeString(radius_km);
        dest.writeString(title);
        dest.writeString(modified_by_user_id);
        dest.writeString(date_added);
        dest.writeString(company_name);
        dest.writeString(longitude);
        dest.writeString(fleet_hub_latitude);
        dest.writeString(currency_code);
        dest.writeString(fleet_hub_longitude);
        dest.writeString(website);
        dest.writeString(status);
        dest.writeString(fleet_timezone);
        dest.writeString(country_id);
        dest.writeString(image);
        dest.writeString(fuel_ltr_per_km);
        dest.writeString(country_code);
        dest.writeString(territory_id);
        dest.writeString(support_email);
        dest.writeString(country);
        dest.writeString(modified_by_user_time);
        dest.writeString(category);
        dest.writeString(date_expires);
        dest.writeString(updated_at);
        dest.writeString(default_billing_plan_id_2);
        dest.writeString(fleet_id);
        dest.writeString(latitude);
        dest.writeString(notes);
        // This is the thirty-eighth and last value; the reader must stop after exactly this many
        // reads.
        dest.writeString(fleet_hub_location);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this
     * explicit empty one keeps new Offers() available; every field starts null.
     */
    public Offers() {

    }

    /**
     * Rebuilds an offer by reading 38 strings in the same sequence writeToParcel wrote them. For
     * example, if writeToParcel emitted body before fleet_geozone_id while this constructor stayed
     * as is, each value would land in the other's field and no error would be raised. The
     * constructor is protected, so subclasses may call it while outside code goes through CREATOR.
     */
    protected Offers(Parcel in) {
        fleet_geozone_id = in.readString();
        body = in.readString();
        is_private_fleet = in.readString();
        fleet_name = in.readString();
        coupon_code = in.readString();
        organisation_id = in.readString();
        bike_reservation_minutes = in.readString();
        default_billing_plan_id = in.readString();
        currency = in.readString();
        // The tenth read, matching the tenth write, which is id.
        id = in.readString();
        radius_km = in.readString();
        title = in.readString();
        modified_by_user_id = in.readString();
        date_added = in.readString();
        company_name = in.readString();
        longitude = in.readString();
        fleet_hub_latitude = in.readString();
        currency_code = in.readString();
        fleet_hub_longitude = in.readString();
        website = in.readString();
        status = in.readString();
        fleet_timezone = in.readString();
        country_id = in.readString();
        image = in.readString();
        fuel_ltr_per_km = in.readString();
        country_code = in.readString();
        territory_id = in.readString();
        support_email = in.readString();
        country = in.readString();
        modified_by_user_time = in.readString();
        category = in.readString();
        date_expires = in.readString();
        updated_at = in.readString();
        default_billing_plan_id_2 = in.readString();
        fleet_id = in.readString();
        latitude = in.readString();
        notes = in.readString();
        // The final read, mirroring the final write of fleet_hub_location.
        fleet_hub_location = in.readString();
    }
}
