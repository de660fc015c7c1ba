/*
 * Text label that applies FontManager fonts and offers helpers to size, pad and round it, and to
 * fill it with money, speed, distance and fuel values. Money setters put a "$ " prefix in the text
 * and the amount string in the view tag. Numeric overloads convert their value to a string and
 * route there. Formatted overloads pass first through getForamtedAmount. Measurement setters
 * convert through HelperUtil, format the result the same way and append a unit string resource.
 */
package com.privovia.joyride.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.privovia.joyride.R;
import com.privovia.joyride.utils.FontManager;
import com.privovia.joyride.utils.HelperUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class CustomTextView extends AppCompatTextView {

    /**
     * Value used when no custom font is used
     */
    protected final static int NOT_SET = -1;

    /**
     * Kept from the constructor for the unit strings that the measurement setters read.
     */
    Context context;

    public CustomTextView(Context context) {
        super(context);
        this.context = context;
        setFont(FontManager.getDefaultFont());
    }

    /**
     * Unlike the one-argument constructor, this one sets no default font before reading the
     * attributes; the font comes only from the branch below.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Get attributes if setted in xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView, 0, 0);

        try {
            // Index 3 is a position within R.styleable.CustomTextView; a missing attribute yields
            // NOT_SET and so the default font.
            int fontIndex = a.getInt(3 /* For font */, NOT_SET);

            // Default font
            if (fontIndex == NOT_SET) {
                setFont(FontManager.getDefaultFont());
            }

            // Typeface by id
            else {
                setFont(FontManager.Font.valueOf(fontIndex));
            }
        } finally {
            a.recycle();
        }
    }

    public void setTextColorRes(int resId) {
        setTextColor(getContext().getResources().getColor(resId));
    }

    /**
     * Sets the CustomTextView font
     *
     * @param font
     */
    public void setFont(FontManager.Font font) {
        Typeface t = FontManager.getFont(getContext(), font);
        this.setTypeface(t);
    }

    /**
     * Size is treated as scaled pixels: with a scaledDensity of 2.0, a size of 14 becomes 28 px.
     */
    public void setFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (size * getResources().getDisplayMetrics().scaledDensity));
    }

    /**
     * The dimension is already in pixels, so it is set as it is.
     */
    public void setFontSizeRes(int resId) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(resId));
    }

    public void setPadding(int size) {
        setPadding(size, size, size, size);
    }

    public void setPaddingRes(int resId) {
        setPadding(getContext().getResources().getDimensionPixelOffset(resId));
    }

    /**
     * The tag keeps the amount without the "$ " prefix, so callers can read it back through
     * getTag.
     */
    public void setAmount(String amount) {
        setText("$ " + amount);
        setTag(amount);
    }

    public void setAmountWithPlush(String amount) {
        setText("+ $ " + amount);
        setTag(amount);
    }

    public void setAmountWithPlush(int amount) {
        try {
            setAmountWithPlush(String.valueOf(amount));
        } catch (NumberFormatException e) {
            setAmount("00");
        }
    }

    /**
     * For example, 1234.5 is formatted to "1,234.50", which gives the text "$ 1,234.50" and that
     * same string as the tag.
     */
    public void setAmountFormated(double amount) {
        try {
            setAmount(String.valueOf(getForamtedAmount(amount)));
        } catch (NumberFormatException e) {
            setAmount("00");
        }
    }

    /**
     * Unformatted: 2.5 gives "$ 2.5", with no grouping and no fixed decimals.
     */
    public void setAmount(double amount) {
        try {
            setAmount(String.valueOf(amount));
        } catch (NumberFormatException e) {
            setAmount("00");
        }
    }

    /**
     * The int is widened to a double and then formatted, so 5 shows as "$ 5.00".
     */
    public void setAmountFormated(int amount) {
        try {
            double amountValue = Double.parseDouble(String.valueOf(amount));
            setAmountFormated(amountValue);
        } catch (NumberFormatException e) {
            setAmount("00");
        }

    }

    public void setAmount(int amount) {
        try {
            setAmount(String.valueOf(amount));
        } catch (NumberFormatException e) {
            setAmount("00");
        }
    }

    /**
     * All eight radii get the same value, in pixels, so every corner has one circular radius; the
     * new drawable replaces any current background.
     */
    public void backgroundWithoutBorder(int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadii(new float[] {
                radius, radius, radius, radius, radius, radius, radius, radius
        }); // 8 // floats for
        // top-left,
        // top-right,
        // bottom-right,
        // bottom-left
        // corners
        this.setBackground(shape);
    }

    /**
     * Always two fraction digits with US grouping: 3.456 gives "3.46" and 1000 gives "1,000.00".
     * NumberFormat.format(Object) accepts only Number values and throws IllegalArgumentException
     * for anything else.
     */
    public String getForamtedAmount(Object object) {
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        return numberFormat.format(object);
    }

    /**
     * The value goes through HelperUtil.isNotNull and kmTomiles, is formatted to two decimals, and
     * is joined with a space to the R.string.mi_h text.
     */
    public void setSpeed(String value) {
        setText(getForamtedAmount(HelperUtil.kmTomiles(HelperUtil.isNotNull(value))) + " " +
                context.getString(R.string.mi_h));
    }

    public void setDistance(String value) {
        setText(getForamtedAmount(HelperUtil.kmTomiles(
                HelperUtil.isNotNull(value))) + " " + context.getString(R.string.miles_new));
    }

    public void SetAvJourneyDistance(String value) {
        setText(getForamtedAmount(HelperUtil.kmTomiles(
                HelperUtil.isNotNull(value))) + " " + context.getString(R.string.miles_new));
    }

    /**
     * Follows the same pattern as setSpeed, but uses litersToGallons and the R.string.gal unit.
     */
    public void SetTotalFuelSaved(String value) {
        setText(getForamtedAmount(HelperUtil.litersToGallons(HelperUtil.isNotNull(value))) + " " + context.getString(R.string.gal));
    }
}
