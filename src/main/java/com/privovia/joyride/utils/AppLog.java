/*
 * Static logging overloads for string, int, double and float messages; every body is empty, so
 * calls have no effect.
 */
package com.privovia.joyride.utils;

import android.content.Context;

public class AppLog {

    public static void Log(Context context,String message) {
    }

    public static void Log(Context context,int message) {
    }

    public static void Log(Context context, double message) {
    }

    public static void Log(Context context,float message) {
    }

}
