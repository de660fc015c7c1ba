/*
 * Gson-filled reply holding two lists; either getter returns null when its key is absent from the
 * JSON, since Gson leaves missing fields at their default.
 */
package com.privovia.joyride.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data of getAvailablePromosAndOffers.
 */
public class AvailablePromosAndOffers {

    @SerializedName("offers")
    @Expose
    private List<Offers> offers;
    @SerializedName("promos")
    @Expose
    private List<Promos> promos;

    public List<Offers> getOffers() {
        return offers;
    }

    public List<Promos> getPromos() {
        return promos;
    }
}
