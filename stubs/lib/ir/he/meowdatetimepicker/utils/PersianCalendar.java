/*
 * Stand-in for ir.he.meowdatetimepicker.utils.PersianCalendar (a Persian date picker library that
 * no registry here serves): a Gregorian calendar that also reads its date in the Jalali (Persian)
 * calendar. The conversion is the arithmetic 33-year-cycle rule, anchored on 1 Farvardin 1403 =
 * 20 March 2024.
 */
package ir.he.meowdatetimepicker.utils;

import java.util.GregorianCalendar;

public class PersianCalendar extends GregorianCalendar {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** Epoch day (days since 1970-01-01) of 1 Farvardin 1403, i.e. 2024-03-20. */
    private static final long FARVARDIN_1403 = 19802;

    /** Now, in the default time zone. */
    public PersianCalendar() {
        super();
    }

    public int getPersianYear() {
        return persian()[0];
    }

    /** The month, 0-based (0 = Farvardin). */
    public int getPersianMonth() {
        return persian()[1];
    }

    public int getPersianDay() {
        return persian()[2];
    }

    /** {year, 0-based month, day} of this calendar's local date. */
    private int[] persian() {
        long local = getTimeInMillis() + get(ZONE_OFFSET) + get(DST_OFFSET);
        return fromEpochDay(Math.floorDiv(local, DAY_MS));
    }

    /** Days from the start of the arithmetic cycle to 1 Farvardin of year jy. */
    private static long daysBeforeYear(int jy) {
        long y = jy + 1595;
        return 365 * y + 8 * (y / 33) + ((y % 33) + 3) / 4;
    }

    private static int daysBeforeMonth(int month) {
        return month < 6 ? 31 * month : 186 + 30 * (month - 6);
    }

    /** Days in a Jalali month (0-based): 31 for the first six, 30 for the next five, 29 or 30 for Esfand. */
    public static int monthLength(int year, int month) {
        if (month < 6)
            return 31;
        if (month < 11)
            return 30;
        return (int) (daysBeforeYear(year + 1) - daysBeforeYear(year) - 336);
    }

    /** {year, 0-based month, day} of an epoch day. */
    private static int[] fromEpochDay(long epochDay) {
        long n = epochDay - FARVARDIN_1403 + daysBeforeYear(1403);
        int year = (int) (n * 33 / 12053) - 1595;
        while (daysBeforeYear(year + 1) <= n)
            year++;
        while (daysBeforeYear(year) > n)
            year--;
        int dayOfYear = (int) (n - daysBeforeYear(year));
        int month = dayOfYear < 186 ? dayOfYear / 31 : 6 + (dayOfYear - 186) / 30;
        return new int[]{year, month, dayOfYear - daysBeforeMonth(month) + 1};
    }
}
