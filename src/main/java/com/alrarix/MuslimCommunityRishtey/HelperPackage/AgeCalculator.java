/*
 * Splits the time from a birth date to now into whole years, months and days by subtracting each
 * calendar field and borrowing from the next larger field when a difference goes negative.
 */
package com.alrarix.MuslimCommunityRishtey.HelperPackage;

import java.util.Calendar;
import java.util.Date;

public class AgeCalculator {

    /* Age as of today, as "<years>-<months>-<days>". */
    public static String calculateAge(Date birthDate) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar now = Calendar.getInstance();

        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);

        // Example: birth day 31, today day 10, and the month before this one has 30 days. days is
        // 10 - 31 = -21, plus 30 gives 9, and one month is taken away.
        if (days < 0) {
            // borrow the length of the month before this one
            Calendar prev = (Calendar) now.clone();
            prev.add(Calendar.MONTH, -1);
            days += prev.getActualMaximum(Calendar.DAY_OF_MONTH);
            months--;
        }
        // A birth month later in the year than the current month gives a negative difference, so
        // one year is exchanged for twelve months.
        if (months < 0) {
            months += 12;
            years--;
        }
        return years + "-" + months + "-" + days;
    }
}
