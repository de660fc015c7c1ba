/*
 * Turns a fixed set of bundled font files into Typeface objects and keeps each one in a static map
 * shared by the whole process, so each file is read from the app assets only the first time it is
 * needed. Callers can set a default font, which is used when null is passed. If there is no
 * default font, or there is no Context on a cache miss, the platform default typeface is returned.
 */
package com.privovia.joyride.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager {
    public enum Font{
        LATO_BOLD(1,"fonts/Lato-SemiBold.ttf"), LATO_REGULAR(2,"fonts/Lato-Regular.ttf"),LATO_MEDIUM(3,"fonts/Lato-Medium.ttf");

        private String file;

        private int value;

        Font(int value, String file) {
            this.value = value;
            this.file = file;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the constants one by one for the numeric id. An unknown id returns null, which
         * getFont then treats as a request for the default font.
         */
        public static Font valueOf(int value){
            for(Font f : Font.values()){
                if(f.value == value){
                    return f;
                }
            }
            return null;
        }
    }

    private static Font defaultFont;

    private static HashMap<Font, Typeface> _cache = new HashMap<Font, Typeface>();

    public static Font getDefaultFont(){
        return defaultFont;
    }

    public static void setDefaultFont(Font font){
        defaultFont = font;
    }

    public static Typeface getFont(final Context context, Font f){
        if(f == null){
            f = FontManager.getDefaultFont();
            if(f == null){
                return Typeface.DEFAULT;
            }
        }
        Typeface t = _cache.get(f);
        if(t == null){
            // Without a Context this returns early and caches nothing, so a later call that has a
            // Context still loads and caches the file.
            if(context == null){
                return Typeface.DEFAULT;
            }
            t = Typeface.createFromAsset(context.getAssets(), f.file);
            _cache.put(f, t);
        }
        return t;
    }
}
