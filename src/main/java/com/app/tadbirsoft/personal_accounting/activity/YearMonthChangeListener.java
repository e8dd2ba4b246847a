package com.app.tadbirsoft.personal_accounting.activity;

import android.widget.NumberPicker;

import com.app.tadbirsoft.personal_accounting.global.Global;

/*
 شروط مربوط به محدود کردن تعداد روز ها تابع ماه و سال درج شده است و تعداد روز ها را نمایش میدهد
 ماه اسفند در صورت کبیسه بودن سال 30 روزه و در غیر این صورت 29 روزه خواهد بود
 در غیر این صورت ماه های نیمه اول سال 31 روزه و نیمه دوم 30 روزه نمایش داده می شوند
*/
class YearMonthChangeListener implements NumberPicker.OnValueChangeListener {
    final NumberPicker yearPicker; // سال
    final NumberPicker dayPicker; // روز

    YearMonthChangeListener(SearchOperationsActivity searchOperationsActivity, NumberPicker yearPicker1, NumberPicker dayPicker1) {
        yearPicker = yearPicker1;
        dayPicker = dayPicker1;
    }
    /**
     * newVal is the month. Month 12 gets 29 or 30 days depending on yearPicker, months 7 to 11 get
     * 30, and months 1 to 6 get 31.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // date logic
        if (newVal==12)//چک شرط مربوط به کبیسه بودن
        {
            // چک می شود که آیا سال کبیسه است
            if(Global.isLeapYear(yearPicker.getValue())) {
                dayPicker.setMaxValue(30); //اگر سال مورد نظر کبیسه باشد ماه اسفند 30 روزه خواهد شد
            }else {
                dayPicker.setMaxValue(29);
                // A day that no longer exists is clamped: day 30 in month 12 of a non-leap year
                // becomes 29.
                if (dayPicker.getValue() == 30) {
                    dayPicker.setValue(29);
                }
            }
        } else if (newVal > 6) {
            dayPicker.setMaxValue(30);
            if (dayPicker.getValue()==31)
            {
                dayPicker.setValue(30);
            }
        } else {
            dayPicker.setMaxValue(31);
        }
    }};
