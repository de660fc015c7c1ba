package com.privovia.joyride.ui.main.rideflow.startride.ogg.model;

/**
 * One request line to the lock server. TCPConnection fills every field and sends toString() as
 * a line; the server's reply line is read by Response.
 */
public class UnlockReq {

    private String lockType;
    private String cmd;
    private String token;
    private String accessToken;
    private String osVersion;
    private String deviceID;
    private String platform;
    private String appVersion;
    private String build;
    /**
     * lat and lon, like timestamp, are text and are written exactly as given.
     */
    private String lat;
    private String lon;
    private String timestamp;

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Comma-separated, in the order TCPConnection sets the fields, like the comma-separated reply
     * that Response parses: lockType,cmd,token,accessToken,osVersion,deviceID,platform,appVersion,
     * build,lat,lon,timestamp
     */
    @Override
    public String toString() {
        // A null field prints as "null", and a comma inside a value shifts every later field on
        // the server's side.
        return lockType + "," + cmd + "," + token + "," + accessToken + "," + osVersion + ","
                + deviceID + "," + platform + "," + appVersion + "," + build + "," + lat + ","
                + lon + "," + timestamp;
    }
}
