package com.solnezo.siswasekolahonline1a.utility;

import java.util.Calendar;

/**
 * Tells whether a lesson is going on now.
 */
public class TimeUtil {
    private static final int[] WEEKDAYS = {
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY
    };

    /**
     * time is "07:00\nsd\n08:00" and day 0..4 is Monday..Friday. True only on that weekday from the
     * first time up to, not including, the second.
     */
    public static boolean isInRange(String time, int day) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        if (day < 0 || day >= WEEKDAYS.length || now.get(Calendar.DAY_OF_WEEK) != WEEKDAYS[day]) {
            return false;
        }
        String[] times = time.split("\nsd\n");
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minute >= toMinutes(times[0]) && minute < toMinutes(times[1]);
    }

    static int toMinutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
