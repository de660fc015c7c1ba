/*
 * Describes one FAQ entry as received: title, body, image and url, type and sub_type, context,
 * display order, version, distance from the fleet centre, and ids for the organisation, fleet and
 * last modifying user with the modification time. Every field is a String mapped to a same-named
 * key by @SerializedName, so parsing converts nothing: numbers and times arrive as text and are
 * returned unchanged by the getters.
 */
package com.privovia.joyride.api.response.faqres;

import com.google.gson.annotations.SerializedName;

public class Faqs{

	@SerializedName("body")
	private String body;

	/**
	 * Text, so distances must be parsed before comparing them; as strings "9" sorts after "12.5".
	 */
	@SerializedName("km_from_fleet_centre")
	private String km_from_fleet_centre;

	@SerializedName("image")
	private String image;

	@SerializedName("organisation_id")
	private String organisation_id;

	@SerializedName("type")
	private String type;

	@SerializedName("url")
	private String url;

	/**
	 * Compared as text, "10" orders before "9", so equality is the only reliable string check.
	 */
	@SerializedName("version")
	private String version;

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	/**
	 * Kept in whatever format the server sends it.
	 */
	@SerializedName("modified_by_user_time")
	private String modified_by_user_time;

	/**
	 * The annotation value must keep this exact spelling to match the server key; the Java field
	 * name can change without affecting parsing. Because the value is a String, sorting entries by
	 * it puts "10" before "2", so parse it to an int for numeric order.
	 */
	@SerializedName("sequence_oder")
	private String sequence_oder;

	@SerializedName("fleet_id")
	private String fleet_id;

	@SerializedName("context")
	private String context;

	@SerializedName("sub_type")
	private String sub_type;

	@SerializedName("modified_by_user_id")
	private String modified_by_user_id;


	public String getSequence_oder() {
		return sequence_oder;
	}

	public void setSequence_oder(String sequence_oder) {
		this.sequence_oder = sequence_oder;
	}

	public String getBody() {
		return body;
	}

    public void setBody(String body) {
        this.body = body;
    }

    public String getKm_from_fleet_centre() {
		return km_from_fleet_centre;
	}

    public void setKm_from_fleet_centre(String km_from_fleet_centre) {
        this.km_from_fleet_centre = km_from_fleet_centre;
    }

    public String getImage() {
		return image;
	}

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrganisation_id() {
		return organisation_id;
	}

    public void setOrganisation_id(String organisation_id) {
        this.organisation_id = organisation_id;
    }

    public String getType() {
		return type;
	}

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
		return url;
	}

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
		return version;
	}

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
		return id;
	}

    public void setId(String id) {
        this.id = id;
    }

    public String getModified_by_user_time() {
		return modified_by_user_time;
	}

    public void setModified_by_user_time(String modified_by_user_time) {
        this.modified_by_user_time = modified_by_user_time;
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

    public String getFleet_id() {
		return fleet_id;
	}

    public void setFleet_id(String fleet_id) {
        this.fleet_id = fleet_id;
    }

    public String getContext() {
		return context;
	}

    public void setContext(String context) {
        this.context = context;
    }

    public String getSub_type() {
		return sub_type;
	}

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }


}
