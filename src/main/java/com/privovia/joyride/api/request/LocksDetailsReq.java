/*
 * Body for getLocksDetails; Gson writes the Java field lockUUID under the JSON key lock_uuid.
 */
package com.privovia.joyride.api.request;

import com.google.gson.annotations.SerializedName;

public class LocksDetailsReq {

    @SerializedName("lock_uuid")
    private String lockUUID;

    public String getLockUUID() {
        return lockUUID;
    }

    public void setLockUUID(String lockUUID) {
        this.lockUUID = lockUUID;
    }

}
