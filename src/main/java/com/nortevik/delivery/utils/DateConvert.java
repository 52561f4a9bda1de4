/*
 * Converts between Date, Calendar and text with SimpleDateFormat patterns such as those in Common.
 * Parsing and the Date methods use Locale.US and the default time zone, while calendarToDate uses
 * the device locale and UTC.
 */
package com.nortevik.delivery.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateConvert {

    public static String dateToStringWithFormat(Date date, String dateFormat) {
        // A new formatter is built on each call, since SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.US);
        return format.format(date);
    }

    /**
     * Returns null for null, empty or unparseable text, printing the parse error.
     * SimpleDateFormat.parse is lenient by default and may read only the leading part of the text.
     */
    public static Date stringToDateWithFormat(String stringDate, String dateFormat) {
        if (stringDate != null) {
            if (!stringDate.isEmpty()) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
                    return formatter.parse(stringDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static String stringToStringWithFormat(String stringDate, String dateInFormat, String dateOutFormat) {
        Date date = stringToDateWithFormat(stringDate, dateInFormat);
        if (date != null) {
            return dateToStringWithFormat(date, dateOutFormat);
        } else {
            // Parse failure gives the display text N/A instead of null.
            return "N/A";
        }
    }

    public static String calendarToDate(Context ctx, Calendar calendar, String dateFormat) {
        if (calendar == null) {
            return "";
        }
        Locale currentLocale = ctx.getResources().getConfiguration().locale;
        DateFormat dateFormatter = new SimpleDateFormat(dateFormat, currentLocale);
        // Formats in UTC rather than the device zone, so the result shows the calendar's instant
        // as UTC time.
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormatter.format(calendar.getTime());
    }
}
