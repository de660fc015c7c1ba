/*
 * Wraps a geozone response: Gson fills the status string and the list of Geozone entries from the
 * keys status and geozones.
 */
package com.privovia.joyride.api.response.koko.geozone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Geozones
{
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("geozones")
    @Expose
    private List<Geozone> geozones = null;

    public List<Geozone> getGeozones() {
        return geozones;
    }

    public void setGeozones(List<Geozone> geozones) {
        this.geozones = geozones;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
