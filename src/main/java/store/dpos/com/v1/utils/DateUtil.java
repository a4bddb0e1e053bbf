/*
 * Parses fixed-pattern time and date-time strings with SimpleDateFormat and turns them into an
 * epoch offset, a 12-hour time, a readable date or an "Ordered ..." age label. Each method builds
 * fresh formatters on every call. When parsing fails, the methods fall back to the input text,
 * except getMilliseconds, which returns 0.
 */
package store.dpos.com.v1.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    /**
     * The pattern has no date part and the parse is in UTC, so the result is the time of day as an
     * offset from the epoch. "01:30:00" gives 5400000, and unparseable text gives 0.
     */
    public static long getMilliseconds(String dateString) {

        long millis = 0;

        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = df.parse(dateString);
            millis = date.getTime();
        } catch (ParseException e) {
        }

        return millis;
    }

    /**
     * "14:05:00" becomes "02:05 PM". The AM/PM marker follows the default locale.
     */
    public static String convertTimeTo12HourFormat(String dateString) {
        String time12hr = dateString;

        try {
            SimpleDateFormat SDF = new SimpleDateFormat("HH:mm:ss");
            Date myDate = SDF.parse(dateString);

            SDF = new SimpleDateFormat("hh:mm a");

            time12hr = SDF.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time12hr;
    }

    /**
     * Rewrites a "yyyy-MM-dd HH:mm:ss" value as an abbreviated month name, day, year and 12-hour
     * time.
     */
    public static String convertDateToCorrectFormat(String dateString) {
        String date = dateString;

        try {
            SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date myDate = SDF.parse(dateString);

            SDF = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
            date = SDF.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Parses in the default time zone and compares against the current clock.
     */
    public static String getDaysDiffFromOrderTime(String dateString) {
        String diffTime = convertDateToCorrectFormat(dateString);

        try {
            SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date myDate = SDF.parse(dateString);

            Date now = new Date();

            long diffInMillis = now.getTime() - myDate.getTime();

            // A timestamp later than now shows the full date instead of an age.
            if (diffInMillis < 0) {
                diffTime = convertDateToCorrectFormat(dateString);
            } else {
                // toHours and toDays truncate. 47 hours gives days 1 and "yesterday", and 75 days
                // gives 75 / 30 = 2 "month(s) ago".
                long hours =  TimeUnit.MILLISECONDS.toHours(diffInMillis);
                long days =  TimeUnit.MILLISECONDS.toDays(diffInMillis);

                if (days < 1) {
                    // Anything under one hour old has hours 0 and shows the full date.
                    if (hours > 0) {
                        diffTime = hours + " hour(s) ago";
                    } else {
                        diffTime = convertDateToCorrectFormat(dateString);
                    }
                } else {
                    if (days == 1) {
                        diffTime = "yesterday";
                    } else if ((days > 1) && (days < 30)) {
                        diffTime = days + " day(s) ago";
                    } else if (days >= 30) {
                        long month = days / 30;
                        diffTime = month + " month(s) ago";
                    } else {
                        diffTime = convertDateToCorrectFormat(dateString);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            diffTime = convertDateToCorrectFormat(dateString);
        }

        // Every path, parse failure included, gets the "Ordered " prefix.
        return "Ordered " + diffTime;
    }
}
