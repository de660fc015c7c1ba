/*
 * Body for checkAppUpdate, carrying platform, version and build under the snake_case keys set by
 * @SerializedName. Gson copies each string as is, so version 2.1 and build 45 are sent as the
 * strings "2.1" and "45", not as numbers.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.SerializedName;

public class MobileAppCheckUpdatesReq {

    @SerializedName("platform")
    private String platform;
    @SerializedName("version_number")
    private String version_number;
    @SerializedName("build_number")
    private String build_number;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    public String getBuild_number() {
        return build_number;
    }

    public void setBuild_number(String build_number) {
        this.build_number = build_number;
    }
}
