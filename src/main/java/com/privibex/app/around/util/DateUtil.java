/*
 * Static date helpers with no shared state: relative age texts for lists, day counts since a date
 * and week ranges for the charts. Calendars come from Calendar.getInstance, so days and weeks
 * follow the device's default time zone and locale, and formatters are created on each call. The
 * week helpers pass around a Calendar set to the week's first day at midnight, and they return
 * copies instead of changing their argument.
 */
package com.privibex.app.around.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date texts for lists and the weekly charts. Texts are English (Locale.US), like the other
 * date formats of the models.
 */
public class DateUtil {

    /**
     * Day-precision patterns; the week pattern is the same as the static time pattern.
     */
    private static final String sDateFormat = "MMM d, yyyy";
    private static final String sStaticTimeFormat = "yyyy.MM.dd";
    private static final String sWeekFormat = "yyyy.MM.dd";

    /**
     * How long ago date was: "Just now" under a minute, then minutes, hours and days (under a
     * week), and the date itself after that. A future date counts as now.
     */
    public static String getHumanReadableDate(Date date) {
        // date must not be null.
        long diff = Math.max(System.currentTimeMillis() - date.getTime(), 0L);

        // Each unit is truncated. Example: 119 seconds gives "1 minute ago", 90 minutes gives "1
        // hour ago", 47 hours gives "1 day ago" and 6 days 23 hours gives "6 days ago". From 7
        // days on, the date itself is formatted as month, day and year.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        if (minutes < 1) {
            return "Just now";
        }
        if (minutes < 60) {
            return minutes == 1 ? "1 minute ago" : String.format(Locale.US, "%d minutes ago", minutes);
        }
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        if (hours < 24) {
            return hours == 1 ? "1 hour ago" : String.format(Locale.US, "%d hours ago", hours);
        }
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        if (days < 7) {
            return days == 1 ? "1 day ago" : String.format(Locale.US, "%d days ago", days);
        }
        return new SimpleDateFormat(sDateFormat, Locale.US).format(date);
    }

    /**
     * Calendar days from date to today: 0 for today, 1 for yesterday, negative for a later day.
     */
    public static int daysDifference(Date date) {
        // Both ends are moved to midnight, so the count is in calendar days, not 24-hour periods.
        // Example: 23:59 yesterday to 00:01 today counts as 1.
        Calendar then = startOfDay(date.getTime());
        Calendar today = startOfDay(System.currentTimeMillis());
        // Rounded, so a daylight saving change between the two days does not lose a day.
        return (int) Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** The day of millis as yyyy.MM.dd. */
    public static String getStaticTimeForMillis(long millis) {
        return new SimpleDateFormat(sStaticTimeFormat, Locale.US).format(new Date(millis));
    }

    /** Time since joining, counting the joining day as day 1: "1 day", "125 days". */
    public static String getUseTime(Date createTime) {
        // A future date counts as 0, so the result is at least 1. Example: a join 124 days ago
        // gives "125 days", and the grouping flag turns 1000 into "1,000 days".
        int days = Math.max(daysDifference(createTime), 0) + 1;
        return days == 1 ? "1 day" : String.format(Locale.US, "%,d days", days);
    }

    /** The start (first day of the week, 00:00) of the current week. */
    public static Calendar getCurrentWeek() {
        Calendar week = startOfDay(System.currentTimeMillis());
        // Moves to the locale's first day of the week, keeping midnight.
        week.set(Calendar.DAY_OF_WEEK, week.getFirstDayOfWeek());
        return week;
    }

    /** A new calendar one week after week; week itself is left unchanged. */
    public static Calendar getNextWeek(Calendar week) {
        Calendar next = (Calendar) week.clone();
        // Adds one week through Calendar, so month and year borders are handled for it.
        next.add(Calendar.WEEK_OF_YEAR, 1);
        return next;
    }

    /** A new calendar one week before week; week itself is left unchanged. */
    public static Calendar getPrevWeek(Calendar week) {
        Calendar prev = (Calendar) week.clone();
        prev.add(Calendar.WEEK_OF_YEAR, -1);
        return prev;
    }

    /** The seven days from week as "yyyy.MM.dd ~ yyyy.MM.dd". */
    public static String toWeekString(Calendar week) {
        Calendar end = (Calendar) week.clone();
        // Six days are added, not seven, so the range ends on the last day of the week. Example: a
        // week starting on the 28th of a 30-day month ends on the 4th of the next month.
        end.add(Calendar.DAY_OF_MONTH, 6);
        SimpleDateFormat format = new SimpleDateFormat(sWeekFormat, Locale.US);
        return format.format(week.getTime()) + " ~ " + format.format(end.getTime());
    }

    /**
     * Gives local midnight of the given instant in the default time zone.
     */
    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
