/*
 * Splits a comma-separated reply line and keeps its last three fields as command, numeric code and
 * message.
 */
package com.privovia.joyride.ui.main.rideflow.startride.ogg.model;

public class Response {

    private int code;
    private String cmd, message;

    public Response(String line) {

        String[] words = line.split(",");
        // Fields are counted from the end, so "id,START,0,ok" gives cmd START, code 0, message ok;
        // fewer than three fields throws.
        code = Integer.parseInt(words[words.length - 2]);
        message = words[words.length - 1];
        cmd = words[words.length - 3];
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCmd() {
        return cmd;
    }
}
