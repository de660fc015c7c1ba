/*
 * Text input field that applies a FontManager font when created, can upper-case its XML hint, and
 * drops focus when the back key reaches it before the soft keyboard. Both constructors start from
 * the default font. Only the XML constructor then reads the CustomEdittext styleable attributes,
 * and it recycles the TypedArray in a finally block.
 */
package com.privovia.joyride.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.privovia.joyride.R;
import com.privovia.joyride.utils.FontManager;

public class CustomEdittext extends AppCompatEditText {
    /**
     * Value used when no custom font is used
     */
    protected final static int NOT_SET = -1;

    public CustomEdittext(Context context) {
        super(context);

        // Set font to default font
        setFont(FontManager.getDefaultFont());
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set font to default font
        setFont(FontManager.getDefaultFont());

        // Get attributes if setted in xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEdittext, 0, 0);

        try {
            // Indexes 0 and 1 are positions within R.styleable.CustomEdittext, so reordering its
            // attributes changes which value each read returns.
            int fontIndex = a.getInt(0 /* For font */, NOT_SET);

            // Default font
            if (fontIndex == NOT_SET) {
                setFont(FontManager.getDefaultFont());
            }

            // Typeface by id
            else {
                setFont(FontManager.Font.valueOf(fontIndex));
            }

            // The hint is upper-cased only once, here, so a hint set later in code stays as given.
            boolean uppercasehint = a.getBoolean(1, false);
            if (uppercasehint) {
                String hint = (getHint() != null ? getHint() : "").toString();
                if (hint.toUpperCase().length() > 0) {
                    hint = (getHint() != null ? getHint() : "").toString().toUpperCase();
                    setHint(hint);
                }
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets the CustomEdittext font
     *
     * @param font
     */
    public void setFont(FontManager.Font font) {
        Typeface t = FontManager.getFont(getContext(), font);
        this.setTypeface(t);
    }

    /**
     * Returns true when the trimmed text is too short: "  12 " trims to 2 characters and gives
     * true, while "1234" gives false.
     */
    public boolean checkPhoneNumberMinLimit() {
        if (getText().toString().trim().length() < 4) {
            return true;
        }
        return false;
    }

    /**
     * Focus is cleared before the keyboard sees the back key, and the event still goes to super,
     * so normal back handling follows.
     */
    @Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setTypeTextFlagCapSentences() {
        this.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    }

    public void setTypeTextFlagNoSuggestions() {
        this.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}
