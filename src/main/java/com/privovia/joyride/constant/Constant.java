/*
 * Holds one app-wide constant: the splash time value, 3000.
 */
package com.privovia.joyride.constant;

public class Constant {
    public static final int SPLASH_TIME = 3000;
}
