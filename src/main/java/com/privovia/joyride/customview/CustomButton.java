package com.privovia.joyride.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.privovia.joyride.R;
import com.privovia.joyride.utils.FontManager;

/**
 * Button that draws its text in a font from FontManager, chosen by the xml font attribute or the
 * default font when none is given.
 */
public class CustomButton extends AppCompatButton {
    /**
     * Value used when no custom font is used
     */
    protected final static int NOT_SET = -1;

    public CustomButton(Context context) {
        super(context);

        // Set font to default font
        setFont(FontManager.getDefaultFont());
    }

    /**
     * The default font is set before the attributes are read, so the button keeps it if reading
     * the attributes throws.
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set font to default font
        setFont(FontManager.getDefaultFont());

        // Get attributes if setted in xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);

        try {
            // Index 0 of the CustomButton styleable holds the font; -1 (NOT_SET) means the xml
            // gave no font.
            int fontIndex = a.getInt(0 /* For font */, NOT_SET);

            // Default font
            if (fontIndex == NOT_SET) {
                setFont(FontManager.getDefaultFont());
            }

            // Typeface by id
            else {
                // The xml integer is mapped to a Font through FontManager.Font.valueOf, so the
                // attr values must match what that mapping accepts.
                setFont(FontManager.Font.valueOf(fontIndex));
            }
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even when font lookup
            // throws.
            a.recycle();
        }
    }

    /**
     * Sets the CustomButton font
     * @param font
     */
    public void setFont(FontManager.Font font) {
        Typeface t = FontManager.getFont(getContext(), font);
        this.setTypeface(t);
    }
}
