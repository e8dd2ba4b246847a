/*
 * Static helpers that build a fresh PersianDate, for a given date or for now, and render its
 * fields as strings. Month and day are zero-padded to two digits, giving compact yyyyMMdd or
 * slashed yyyy/MM/dd forms, and several helpers produce year-plus-month keys such as 139803. Each
 * call reads the clock anew, so two calls made across midnight can disagree.
 */
package com.app.tadbirsoft.personal_accounting.global;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class PersianDateUtils {
    /**
     * Example: 21 March 2019 gives 13980101.
     */
    static public String formatCompact(Date fDate) {
        Locale english = new Locale("en_US");
        PersianDate currentDate1 = new PersianDate(Objects.requireNonNull(new PersianDateUtils()), fDate);
        String persianCurrentDate1 = String.valueOf(currentDate1.year) + String.format(english, "%02d", currentDate1.month) + String.format(english, "%02d", currentDate1.dayOfMonth);
        return persianCurrentDate1;
    }

    /**
     * Example: 21 March 2019 gives 1398/01/01.
     */
    static public String formatSlashed(Date fDate) {
        Locale english = new Locale("en_US");
        PersianDate currentDate1 = new PersianDate(Objects.requireNonNull(new PersianDateUtils()), fDate);
        String persianCurrentDate1 = String.valueOf(currentDate1.year) + "/" + String.format(english, "%02d", currentDate1.month) + "/" + String.format(english, "%02d", currentDate1.dayOfMonth);
        return persianCurrentDate1;
    }

    static public String currentYear() {
        Locale english = new Locale("en_US");
        PersianDate currentDate = new PersianDate(Objects.requireNonNull(new PersianDateUtils()));
        String persianCurrentYear= String.valueOf(currentDate.year);
        return persianCurrentYear;
    }


    /**
     * Same slashed form as formatSlashed, taken for the current moment.
     */
    static public String currentDate() {
        Locale english = new Locale("en_US");
        PersianDate currentDate = new PersianDate(Objects.requireNonNull(new PersianDateUtils()));
        String persianCurrentDate = String.valueOf(currentDate.year) + "/" + String.format(english, "%02d", currentDate.month) + "/" + String.format(english, "%02d", currentDate.dayOfMonth);
        return persianCurrentDate;
    }

    static public String previousMonthDate() {
        Locale english = new Locale("en_US");
        PersianDate currentDate = new PersianDate(Objects.requireNonNull(new PersianDateUtils()));
        String previousMonth;

        // Month 1 wraps to month 12 of the previous year; months 11 and 12 give two-digit results
        // unpadded, while months 2 to 10 need the 0, e.g. month 10 of 1398 gives 139809 and month
        // 1 of 1399 gives 139812.
        if (currentDate.month > 1) {
            if (currentDate.month > 10)
                previousMonth = String.valueOf(currentDate.year) + String.valueOf(currentDate.month - 1);
            else
                previousMonth = String.valueOf(currentDate.year) + "0" + String.valueOf(currentDate.month - 1);
        } else
            previousMonth = String.valueOf(currentDate.year - 1) + "12";

        return previousMonth;
    }

    static public String previousYear() {
        Locale english = new Locale("en_US");
        PersianDate currentDate = new PersianDate(Objects.requireNonNull(new PersianDateUtils()));

        return String.valueOf(currentDate.year - 1);
    }

    /**
     * month is neither checked nor clamped, and values under 10 get a leading 0, e.g. month 3 with
     * offset -1 in 1399 gives 139803.
     */
    static public String formatDateWithYearOffset(int month, int yearOffset) {
        Locale english = new Locale("en_US");
        PersianDate currentDate = new PersianDate(Objects.requireNonNull(new PersianDateUtils()));
        currentDate.year = currentDate.year + yearOffset;
        String d = month < 10 ? String.valueOf(currentDate.year) + "0" + month : String.valueOf(currentDate.year) + month;

        return d;
    }

    /**
     * Same as formatDateWithYearOffset with offset -1 when yearBack is true and 0 otherwise.
     */
    static public String formatDateOptionalYearBack(int month, boolean yearBack) {
        Locale english = new Locale("en_US");
        PersianDate currentDate = new PersianDate(Objects.requireNonNull(new PersianDateUtils()));
        if (yearBack)
            currentDate.year = currentDate.year - 1;
        String d = (month < 10 ? String.valueOf(currentDate.year) + "0" + month : String.valueOf(currentDate.year) + month);

        return d;
    }

}
