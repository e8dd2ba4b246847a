/*
 * Converts a java.util.Date, read through its deprecated local-time getters, into a Solar Hijri
 * year, month and day, plus a localized weekday name and index. The day of the Gregorian year is
 * compared with the day of the Persian new year. Earlier dates fall in months 10 to 12 of the
 * previous Persian year; later ones fill six 31-day months, then 30-day months. Construction reads
 * Global.appContext for the weekday name, so it must be set first.
 */
package com.app.tadbirsoft.personal_accounting.global;

import com.app.tadbirsoft.personal_accounting.R;

import java.util.Date;

class PersianDate {

    /**
     * Saturday is 0 and Friday is 6 here; dayName holds the matching week_day string.
     */
    public int dayOfWeek = 0;
    public String dayName = "";
    int year;
    int month;
    int dayOfMonth;

    public PersianDate(PersianDateUtils persianDateUtils) {
        computeFromDate(new Date());
    }

    public PersianDate(PersianDateUtils persianDateUtils, Date date) {
        computeFromDate(date);
    }

    private void computeFromDate(Date date) {
        int gregorianYear = (date.getYear() + 1900);
        int gregorianMonth = (date.getMonth() + 1);
        int gregorianDay = date.getDate();
        int gregorianWeekDay = date.getDay();

        // Days before each month's first day: doy for common years, gdoy for years divisible by
        // four, where March onward is one day later.
        int[] doy = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int[] gdoy = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
        int daysBeforeNewYear;


        // Years not divisible by four use doy; in them day 79 of the year is the last day before
        // the Persian new year.
        if (gregorianYear % 4 != 0) {
            dayOfMonth = doy[gregorianMonth - 1] + gregorianDay;

            // Example before the new year: 1 March 2019 is day 60; adding 10 gives 70, so month 10
            // + 70/30 = 12, day 70 % 30 = 10, year 1397.
            if (dayOfMonth <= 79) {
                if (gregorianYear > 1996 && gregorianYear % 4 == 1) {
                    // Example: 1 January of such a year is 1+11=12, so month 10, day 12, year
                    // minus 622.
                    dayOfMonth += 11;
                } else {
                    dayOfMonth += 10;
                }
                // A multiple of 30 is the last day of the month before: a total of 60 means month
                // 9 + 2 = 11, day 30.
                if (dayOfMonth % 30 != 0) {
                    month = 10 + dayOfMonth / 30;
                    dayOfMonth = dayOfMonth % 30;
                } else {
                    month = 9 + dayOfMonth / 30;
                    dayOfMonth = 30;
                }
                year = gregorianYear - 622;
            } else {
                // Example after the new year: 21 March 2019 is day 80, and 80 - 79 = 1 gives month
                // 1, day 1 of 1398.
                dayOfMonth = dayOfMonth - 79;
                // Days past 186, six 31-day months, continue in 30-day months from month 7: 23
                // September 2019 is day 266, and 266 - 79 - 186 = 1 gives month 7, day 1.
                if (dayOfMonth > 186) {
                    dayOfMonth = dayOfMonth - 186;
                    if (dayOfMonth % 30 != 0) {
                        month = 7 + dayOfMonth / 30;
                        dayOfMonth = dayOfMonth % 30;
                    } else {
                        month = 6 + dayOfMonth / 30;
                        dayOfMonth = 30;
                    }
                } else {
                    // An exact multiple of 31 is the 31st of the month it completes, e.g. 62 is
                    // month 2, day 31.
                    if (dayOfMonth % 31 == 0) {
                        month = dayOfMonth / 31;
                        dayOfMonth = 31;
                    } else {
                        month = 1 + dayOfMonth / 31;
                        dayOfMonth = dayOfMonth % 31;
                    }
                }
                year = gregorianYear - 621;
            }
        } else {
            dayOfMonth = gdoy[gregorianMonth - 1] + gregorianDay;

            // In years divisible by four the cutoff is day 80 before 1996 and day 79 from 1996;
            // e.g. 20 March 2020 is day 60 + 20 = 80, past 79, so month 1, day 1 of 1399.
            if (gregorianYear < 1996) {
                daysBeforeNewYear = 80;
            } else {
                daysBeforeNewYear = 79;
            }
            if (dayOfMonth <= daysBeforeNewYear) {
                // Unlike common years, days before the new year always add 10 here, with no extra
                // day.
                dayOfMonth = dayOfMonth + 10;
                if (dayOfMonth % 30 != 0) {
                    month = 10 + dayOfMonth / 30;
                    dayOfMonth = dayOfMonth % 30;
                } else {
                    month = 9 + dayOfMonth / 30;
                    dayOfMonth = 30;
                }
                year = gregorianYear - 622;
            } else {
                dayOfMonth = dayOfMonth - daysBeforeNewYear;
                if (dayOfMonth > 186) {
                    dayOfMonth = dayOfMonth - 186;
                    if (dayOfMonth % 30 != 0) {
                        month = 7 + dayOfMonth / 30;
                        dayOfMonth = dayOfMonth % 30;
                    } else {
                        month = 6 + dayOfMonth / 30;
                        dayOfMonth = 30;
                    }
                } else {
                    if (dayOfMonth % 31 == 0) {
                        month = dayOfMonth / 31;
                        dayOfMonth = 31;
                    } else {
                        month = 1 + dayOfMonth / 31;
                        dayOfMonth = dayOfMonth % 31;
                    }
                }
                year = gregorianYear - 621;
            }
        }

        switch (month) {
            case 1:
                Global.appContext.getResources().getString(R.string.month_1);
                break;
            case 2:
                Global.appContext.getResources().getString(R.string.month_2);
                break;
            case 3:
                Global.appContext.getResources().getString(R.string.month_3);
                break;
            case 4:
                Global.appContext.getResources().getString(R.string.month_4);
                break;
            case 5:
                Global.appContext.getResources().getString(R.string.month_5);
                break;
            case 6:
                Global.appContext.getResources().getString(R.string.month_6);
                break;
            case 7:
                Global.appContext.getResources().getString(R.string.month_7);
                break;
            case 8:
                Global.appContext.getResources().getString(R.string.month_8);
                break;
            case 9:
                Global.appContext.getResources().getString(R.string.month_9);
                break;
            case 10:
                Global.appContext.getResources().getString(R.string.month_10);
                break;
            case 11:
                Global.appContext.getResources().getString(R.string.month_11);
                break;
            case 12:
                Global.appContext.getResources().getString(R.string.month_12);
                break;
        }

        // Date.getDay gives 0 for Sunday; names shift by one, with week_day_1 for Sunday, and
        // Saturday wraps to dayOfWeek 0.
        switch (gregorianWeekDay) {
            case 0:
                dayName = Global.appContext.getResources().getString(R.string.week_day_1);
                dayOfWeek = 1;
                break;
            case 1:
                dayName = Global.appContext.getResources().getString(R.string.week_day_2);
                dayOfWeek = 2;
                break;
            case 2:
                dayName = Global.appContext.getResources().getString(R.string.week_day_3);
                dayOfWeek = 3;
                break;
            case 3:
                dayName = Global.appContext.getResources().getString(R.string.week_day_4);
                dayOfWeek = 4;
                break;
            case 4:
                dayName = Global.appContext.getResources().getString(R.string.week_day_5);
                dayOfWeek = 5;
                break;
            case 5:
                dayName = Global.appContext.getResources().getString(R.string.week_day_6);
                dayOfWeek = 6;
                break;
            case 6:
                dayName = Global.appContext.getResources().getString(R.string.week_day_7);
                dayOfWeek = 0;
                break;
        }
    }
}
