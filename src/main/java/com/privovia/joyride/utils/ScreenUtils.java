/*
 * Converts density-independent sizes to pixels, reports the screen width in dp, and resolves a
 * theme attribute to its raw data value.
 */
package com.privovia.joyride.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class ScreenUtils {
    public static int dpToPixel(Context c, float dp) {
        DisplayMetrics m = c.getResources().getDisplayMetrics();
        try {
            // Scales by densityDpi over the 160 dpi baseline. For example, 10 dp at 480 dpi gives
            // 30 px, truncated toward zero.
            return (int) (dp * ((float) m.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        } catch(NoSuchFieldError ignored) {}
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, m);
    }

    public static int getScreenWidth(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        // Dividing pixels by density gives the width in dp. For example, 1080 px at density 3.0
        // gives 360.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getColor(Context c, int resid){
        TypedValue val = new TypedValue();
        c.getTheme().resolveAttribute(resid, val, true);
        return val.data;
    }
}
