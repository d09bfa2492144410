/*
 * Pins the default time zone and the clock. It then checks TimeUtil.isInRange against one lesson,
 * the local-time, day-name and duration conversions of Utils, the timer text, and the splitting of
 * questions into lines.
 */
package com.solnezo.siswasekolahonline1a.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The time, duration and question rules the schedule, history and exercise screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solnezo.siswasekolahonline1a.utility")
public class UtilsTest {
    private static final String LESSON = "07:00\nsd\n08:30";

    @Before
    public void setUp() {
        // Set before each test, so setNow's Calendar and the expected local times all use this
        // zone's seven-hour offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
    }

    /** Sets the clock TimeUtil reads to a local time on 2026-12-14, a Monday, plus days. */
    private static void setNow(int daysAfterMonday, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear also zeroes seconds and milliseconds, which set below leaves alone, so each
        // instant falls exactly on the minute.
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, 14 + daysAfterMonday, hour, minute);
        SystemClock.setCurrentTimeMillis(calendar.getTimeInMillis());
    }

    @Test
    public void isInRangeOnlyOnItsWeekdayWithinItsTimes() {
        setNow(0, 7, 0);
        assertTrue(TimeUtil.isInRange(LESSON, 0));
        assertFalse(TimeUtil.isInRange(LESSON, 1));
        // Index 4 is four days after setNow's base day. One minute before the end time still
        // counts as inside.
        setNow(4, 8, 29);
        assertTrue(TimeUtil.isInRange(LESSON, 4));
        assertFalse(TimeUtil.isInRange(LESSON, 0));
        // Both 06:59 and 08:30 fall outside, so the start minute counts as inside and the end
        // minute does not.
        setNow(0, 6, 59);
        assertFalse(TimeUtil.isInRange(LESSON, 0));
        setNow(0, 8, 30);
        assertFalse(TimeUtil.isInRange(LESSON, 0));
        // Five days after the base day, none of the indexes 0 to 4 matches.
        setNow(5, 7, 30);
        for (int day = 0; day < 5; day++) {
            assertFalse(TimeUtil.isInRange(LESSON, day));
        }
    }

    @Test
    public void historyTextsAreLocalTimeDayAndMinutes() {
        // Each expected text is the input plus seven hours, so 23:59 becomes 06:59 of the next
        // day.
        assertEquals("2026-12-14 07:00", Utils.setToLocalTime("2026-12-14 00:00:00"));
        assertEquals("2026-12-15 06:59", Utils.setToLocalTime("2026-12-14 23:59:00"));
        assertEquals("Senin", Utils.getLocalDayName("2026-12-14 00:00:00"));
        // 20:00 plus seven hours passes midnight, so the expected name is that of the following
        // day.
        assertEquals("Minggu", Utils.getLocalDayName("2026-12-12 20:00:00"));
        // From 07:00 to 08:15 is 75 minutes.
        assertEquals("75", Utils.getDuration("07:00", "08:15"));
    }

    @Test
    public void timerShowsHoursMinutesSeconds() {
        // 5399 seconds is 1 hour (3600 s) plus 29 minutes (1740 s) plus 59 seconds.
        assertEquals("01:29:59", Utils.setTimerFormat(5399));
        assertEquals("00:00:00", Utils.setTimerFormat(0));
    }

    @Test
    public void questionsAreTheNonBlankLines() {
        // Empty and whitespace-only lines are dropped, as is the empty text after the final line
        // break.
        assertEquals(Arrays.asList("Jelaskan daur air.", "Sebutkan bagian-bagian tumbuhan."),
                Utils.getQuestions("Jelaskan daur air.\n\n  \nSebutkan bagian-bagian tumbuhan.\n"));
    }
}
