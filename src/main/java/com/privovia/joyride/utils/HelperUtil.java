package com.privovia.joyride.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class HelperUtil {

    /**
     * get the EditText data
     */
    public static String getEdittextData(EditText editText) {
        return editText.getText().toString().trim();
    }


    /**
     * check the current value is not empty
     *
     * @return current value if not null otherwise return default value
     */
    public static String isNotNull(String value) {
        // Blank or whitespace-only input gives the string "0"; other input is returned untrimmed.
        return value != null && value.trim().length() > 0 ? value : "0";
    }
    /**
     * check the current value is not empty
     *
     * @return current value if not null otherwise return default value
     */
    public static double isNotNullDouble(String value) {
        // Throws NumberFormatException on non-numeric text, unlike counterdouble, which returns
        // 0.0.
        return value != null && value.trim().length() > 0 ? Double.parseDouble(value) : 0.0;
    }

    /**
     * Parse string value to Double type
     */
    public static Double counterdouble(String value) {
        // Null, empty or unparsable input all give 0.0; the value is never null.
        Double amount = 0.0;
        if (value != null && value.length() > 0) {
            try {
                amount = Double.parseDouble(value);
            } catch (NumberFormatException nfe) {

            }
        }
        return amount;
    }

    /**
     * Convert Timestamp to dateTime
     *
     * @return dateTime
     */
    public static String getDateTime(String timestamp, String dateTimeFormat) {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // The timestamp is in seconds; an unparsable value throws here.
        calendar.setTimeInMillis(Long.parseLong(timestamp) * 1000L);
        return DateFormat.format(dateTimeFormat, calendar).toString();
    }

    /**
     * difference between the two times start time and end time
     *
     * @param startTime timestamp
     * @param endTime   timestamp
     * @return difference between the two times
     */

    public static String getRideTime(String startTime, String endTime) {
        Long[] longs = getTimeDiff(startTime, endTime);

        // Hours are taken modulo 24, so a ride of a day or more drops the whole days.
        return longs[0] > 0
                ? longs[0] + " hrs " + longs[1] + " mins"
                : longs[1] + " mins" + "";

    }

    /**
     * difference between the two times start time and end time
     *
     * @param startTime timestamp
     * @param endTime   timestamp
     * @return difference between the two times
     */
    public static String getRideTimeThankyou(String startTime, String endTime) {
        Long[] longs = getTimeDiff(startTime, endTime);

        // Shows hh:mm:ss from the same modulo fields; 3725 seconds gives "01:02:05".
        return String.format("%02d", longs[0]) + ":" + String.format("%02d", longs[1]) + ":"
                + String.format("%02d", longs[2]);

    }

    /**
     * difference between the two times start time and end time
     *
     * @param startTime timestamp
     * @param endTime   timestamp
     * @return difference between the two times
     */
    public static Long[] getTimeDiff(String startTime, String endTime) {
        Long[] longs = new Long[4];
        // Both inputs are seconds strings turned into milliseconds; an unparsable one counts as 0,
        // so the difference can be negative.
        long diff = getStrToLong(endTime) - getStrToLong(startTime);
        // Each field is the remainder in its own unit; index 3 holds whole days, and the others
        // wrap within a day.
        longs[0] = (diff / (1000 * 60 * 60)) % 24; // Hour
        longs[1] = (diff / (1000 * 60)) % 60; // min
        longs[2] = (diff / 1000) % 60; // sec
        longs[3] = diff / (24 * 60 * 60 * 1000); // day
        return longs;
    }

    /**
     * @return long value of from give string value
     */
    public static Long getStrToLong(String strTime) {
        Long longVal = 0L;
        try {
            // Converts seconds to milliseconds; overflow wraps with no error for very large
            // values.
            longVal = Long.parseLong(strTime) * 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        return longVal;
    }

    /**
     * round the value
     *
     * @return value should get round value
     */
    public static String getRound(String value) {
        String roundValue = "0";
        try {
            // Math.round rounds half up: "2.5" gives 3 and "-2.5" gives -2.
            long roundOff = Math.round(counterdouble(value));
            roundValue = String.valueOf(roundOff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roundValue;
    }

    /**
     * round the value decimal points
     *
     * @return value should get round value
     */
    public static String ceil(String value) {
        String roundValue = "0";
        try {
            // Rounds to two decimals in the default locale, so the decimal separator may be a
            // comma.
            roundValue = String.format("%.2f",counterdouble(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roundValue;
    }
    /**
     * get the offer's date and time
     *
     * @param timestamp     current time stamp
     * @param dateTimeFromat dateTimeFormat
     * @return result offer date time
     */
    public static String getOffferDateTime(String timestamp, String dateTimeFromat) {
        String todayDate = "";
        try {
            Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
            calendar.setTimeInMillis(Long.parseLong(timestamp) * 1000L);
            // The ordinal day comes before the formatted text, for example "3rd" followed by the
            // format output.
            todayDate = getDayOfMonthSuffix(calendar.get(Calendar.DAY_OF_MONTH)) + " " + DateFormat.format(dateTimeFromat, calendar).toString();
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
        return todayDate;
    }


    public static String getDayOfMonthSuffix(final int n) {
        // 11 to 13 take "th" even though they end in 1, 2 and 3.
        if (n >= 11 && n <= 13) {
            return n + "th";
        }
        switch (n % 10) {
            case 1:
                return n + "st";
            case 2:
                return n + "nd";
            case 3:
                return n + "rd";
            default:
                return n + "th";
        }
    }

    /**
     * format the number with two decimal places
     *
     * @param value value
     * @return format
     */
    public static String numberFormatting(String value) {
        // Uses locale grouping and exactly two decimals, so 1234.5 becomes "1,234.50" in English.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        return formatter.format(counterdouble(value));
    }

    /**
     * hide the current keyboard
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A view that is not attached has a null window token, and the hide call is still made
            // with it.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * call the mobile phone to dialer
     *
     * @param mobileNumber phone number
     */
    public static void openPhoneDialer(Context context, String mobileNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobileNumber));
        context.startActivity(intent);
    }


    public static String removeZero(String str) {
        int i = 0;
        // Strips only leading zeros; "000" becomes the empty string, and null throws.
        while (i < str.length() && str.charAt(i) == '0')
            i++;
        StringBuffer sb = new StringBuffer(str);
        sb.replace(0, i, "");
        return sb.toString(); // returns result string.
    }

    public static String milesTokm(double miles) {
        double kmInOneMile = 1.60934;
        double total = kmInOneMile * miles;
        // The result is an unrounded double string, for example 10 miles gives "16.0934".
        return String.valueOf(total);
    }

    public static String milesTokm(String miles) {
        // Throws NumberFormatException on non-numeric text.
        return milesTokm(Double.parseDouble(miles));
    }


    public static double kmTomiles(String km) {
        return kmTomiles(Double.parseDouble(km));
    }

    public static double litersToGallons(String liters) {
        return litersToGallons(Double.parseDouble(liters));
    }

    /**
     * convert km to miles
     *
     * @param km kmtomiles
     * @return result value
     */
    public static double kmTomiles(double km) {
        double milesInOneKm = 0.621371;
        return milesInOneKm * km;
    }

    /**
     * convert liters to gallons
     *
     * @param liters litersToGallons
     * @return result value
     */
    public static double litersToGallons(double liters) {
        double gallonsInOneLiter = 0.264172052358148;
        return gallonsInOneLiter * liters;
    }

    public static void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The builder copies the spans so each URLSpan can be swapped in place.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is transparent, so tapped links show no highlight.
        text.setHighlightColor(0);
    }

    public static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {

            }

        };
        // The new span keeps the old range and flags before the URLSpan is removed; its onClick
        // does nothing.
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }
}
