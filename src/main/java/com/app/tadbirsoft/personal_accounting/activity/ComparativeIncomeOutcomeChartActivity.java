/*
 * Shows a monthly bar chart comparing income and outcome totals for one year, plus a popup with a
 * single month's totals. onCreate builds the title, attaches a listener to each of the three
 * period rows, caches the monetary unit from system settings and calls loadYearData(0).
 * loadYearData queries twelve outcome and twelve income totals into the outcomes and incomes
 * lists, then calls drawChart, which rebuilds the bar, month-name and price rows from those lists.
 * showMonthComparison turns a month name back into a month number, queries that month again and
 * shows the result through showInfoDialog. Most methods catch and discard their exceptions, so a
 * failure leaves the screen as far as it got.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.LayoutDirection;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.database.AccountingDatabase;
import app.database.SystemSettingsDbHelper;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.StyledTextView;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ComparativeIncomeOutcomeChartActivity extends AppCompatActivity
{


    /**
     * Each period row has a label, a clickable layout and a checkbox; onCreate attaches a listener
     * to each layout, and clearChecks resets the boxes.
     */
    TextView lblLast2Year;
    ViewGroup layoutLast2Year;
    CheckBox chkLast2Year;
    TextView lblLastYear;
    ViewGroup layoutLastYear;
    CheckBox chkLastYear;
    TextView lblCurrentYear;
    ViewGroup layoutCurrentYear;
    CheckBox chkCurrentYear;
    /**
     * Static, so it keeps its value across instances of this activity. It stays -1 until a
     * settings row is read, and keeps its old value when getSettings returns null. Only
     * showMonthComparison reads it; drawChart loads the settings again itself.
     */
    static int monetaryUnit = -1;
    /**
     * The three rows that drawChart empties and refills on each call: price labels, month names
     * and bars.
     */
    LinearLayout linearPrice;
    LinearLayout linearChartTitle;
    LinearLayout linearChart;
    /**
     * Each list holds BigDecimal totals, with index 0 for month 1, filled by loadYearData.
     * drawChart walks the indexes of outcomes and reads incomes at the same indexes, so both lists
     * must have the same length.
     */
    List incomes;
    List outcomes;
    LinearLayout LayoutTitle;
    /**
     * Only showMonthComparison reads this field; drawChart does not, and loadYearData takes its own parameter.
     */
    int yearOffset = 0;

    /**
     * Shows a title and an HTML message in a right-to-left dialog whose close area gets a
     * DismissComparativeDialogListener that holds this dialog.
     */
    void showInfoDialog(String title, String message)
    {
        try
        {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            // The dialog has its own window, so the activity's right-to-left setting is applied
            // again to that window's decor view.
            dialog.getWindow().getDecorView().setLayoutDirection(LayoutDirection.RTL);
            dialog.setContentView(R.layout.dialog_info);
            ViewGroup layoutDismiss = (ViewGroup)dialog.findViewById(R.id.layoutClose);
            layoutDismiss.setOnClickListener(new DismissComparativeDialogListener(this,dialog));
            TextView txtMessageTitle = (TextView)dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(title);
            TextView txtMessage = (TextView)dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            // The pattern is the two characters backslash and n, not a newline character, so
            // literal backslash-n sequences become <br/> before Html.fromHtml parses the markup.
            txtMessage.setText(Html.fromHtml(message.replace("\\n","<br/>")));
            dialog.show();
        }
        catch (Exception e)
        {
            String dummy = e.getMessage();
        }
    }

    /**
     * Unchecks all three period checkboxes; it neither reloads data nor redraws the chart.
     */
    public void clearChecks()
    {
        try
        {
            chkCurrentYear.setChecked(false);
            chkLastYear.setChecked(false);
            chkLast2Year.setChecked(false);
        }
        catch (Exception e)
        {
            String dummy = e.getMessage();
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // onResume stores this activity in Global.currentActivity, so it is normally the one
            // that starts Main2Activity. CLEAR_TOP clears the activities above an existing
            // Main2Activity in its task, and finish then removes this screen.
            Intent intent = new Intent(Global.currentActivity, Main2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(intent);
            finish();
        }
        catch (Exception e)
        {
            String dummy = e.getMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before the try block, so the window is right-to-left even if the setup below fails.
        getWindow().getDecorView().setLayoutDirection(LayoutDirection.RTL);
        try
        {
            // Called before setContentView and before any view is built; every label in this
            // activity is then given Typeface.MONOSPACE, the name passed in this call.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_comparative_income_outcome_chart);
            linearChart = (LinearLayout)findViewById(R.id.linearChart);
            linearChartTitle = (LinearLayout)findViewById(R.id.linearChartTitle);
            linearPrice = (LinearLayout)findViewById(R.id.linearPrice);
            LayoutTitle = (LinearLayout)findViewById(R.id.LayoutTitle);
            // The title view is created in code rather than in the layout; its weight of 1 and
            // centre gravity centre it within LayoutTitle.
            TextView textView = new StyledTextView(this);
            textView.setTextColor(getResources().getColor(R.color.title_text_milky) );
            textView.setTypeface(Typeface.MONOSPACE);
            LinearLayout.LayoutParams paramtext = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,1f);
            paramtext.gravity = Gravity.CENTER;
            textView.setLayoutParams(paramtext);
            textView.setText(getResources().getString(R.string.report_comparative_income_outcome_graph)+" ("+getResources().getString(R.string.monetary_unit_is_thousand_)+")");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_large));
            textView.setGravity(Gravity.CENTER);
            LayoutTitle.addView(textView);
            layoutCurrentYear = (ViewGroup)findViewById(R.id.layoutCurrentYear);
            // Each of the three period rows gets its own listener instance built with this
            // activity; the checkboxes are only looked up here, never set.
            layoutCurrentYear.setOnClickListener(new ComparativeChartPeriodClickListener(this));
            chkCurrentYear = (CheckBox)findViewById(R.id.chkCurrentYear);
            lblCurrentYear = (TextView)findViewById(R.id.lblCurrentYear);
            lblCurrentYear.setTypeface(Typeface.MONOSPACE);
            layoutLastYear = (ViewGroup)findViewById(R.id.layoutLastYear);
            layoutLastYear.setOnClickListener(new ComparativeChartResetListener(this));
            chkLastYear = (CheckBox)findViewById(R.id.chkLastYear);
            lblLastYear = (TextView)findViewById(R.id.lblLastYear);
            lblLastYear.setTypeface(Typeface.MONOSPACE);
            layoutLast2Year = (ViewGroup)findViewById(R.id.layoutLast2Year);
            layoutLast2Year.setOnClickListener(new ChartRefreshClickListener(this));
            chkLast2Year = (CheckBox)findViewById(R.id.chkLast2Year);
            lblLast2Year = (TextView)findViewById(R.id.lblLast2Year);
            lblLast2Year.setTypeface(Typeface.MONOSPACE);
            // Settings are read once here into the static monetaryUnit, and the helper is closed
            // straight away.
            SystemSettingsDbHelper ssdb = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings settings = ssdb.getSettings();
            ssdb.close();
            if(settings != null)
            {
                monetaryUnit = settings.MonetaryUnit;
            }
            // loadYearData fills both lists and calls drawChart itself, so the first chart needs
            // no further call here.
            loadYearData(0);
        }
        catch (Exception e)
        {
            String dummy = e.getMessage();
        }


    }

    @Override
    protected void onResume()
    {
        // Runs each time the screen comes to the front, before the superclass call, so
        // onBackPressed and other code that reads Global.currentActivity see this activity.
        Global.currentActivity = this;
        super.onResume();
    }

    //baraye refresh chart
    public void drawChart()
    {
        try
        {
            // All three rows are emptied first, so a redraw after loadYearData with another offset
            // replaces the old views instead of appending to them.
            linearChart.removeAllViews();
            linearPrice.removeAllViews();
            linearChartTitle.removeAllViews();
            // The screen width is split into 13 equal slots for the 12 months. For a 1080 px
            // screen, 1080 / 13 = 83.08, the gap is 83 / 6 = 13, and each bar is (83.08 - 13) / 2
            // truncated to 35. So each month has two 35 px bars with a 13 px gap, and its labels
            // are 70 px wide.
            float width = (float)getResources().getDisplayMetrics().widthPixels / 13 ;
            int seperatewidth = (int)width / 6 ;
            width = (int) ((width - seperatewidth) / 2);
            int height = 0;
            // max is the largest positive total over both lists, or 0 when none is positive. A bar
            // is scaled only when its own value is above 0, and then max is at least that value,
            // so the division never divides by zero.
            BigDecimal max = getMaxValue();

            // Walks from the last index down to 0, so month 12's views are added to each row first
            // and month 1's views last. Index i always pairs outcomes, incomes and month i + 1.
            for(int i = outcomes.size() - 1 ; i >= 0 ; i--)
            {
                View mView = new View(this);
                mView.setBackgroundColor(Color.parseColor("#a1d2aa"));
                // bar height relative to the largest value, at most 900 px
                BigDecimal bdheight = BigDecimal.ZERO;
                // Example: an outcome of 450 with max 1000 gives 0.45000, times 900 is 405.00000,
                // and cutting the string at the dot leaves 405 px. A ratio that rounds to 0.00000
                // at five places yields height 0 and falls through to the stub below.
                if(((BigDecimal)outcomes.get(i)).compareTo(BigDecimal.ZERO) == 1)
                {
                    bdheight = ((BigDecimal)outcomes.get(i)).divide(max,5,BigDecimal.ROUND_HALF_UP);
                    bdheight = bdheight.multiply(new BigDecimal(900));
                    String sheight = bdheight.toString();
                    if(sheight.indexOf(".") != -1)
                    {
                        // Removes everything from the dot onward, which truncates toward zero
                        // rather than rounding, and leaves only digits for Integer.parseInt.
                        sheight = sheight.replace(sheight.substring(sheight.indexOf(".")),"");
                    }
                    height = Integer.parseInt(sheight);
                }
                else
                {
                    height = 0;
                }

                // A month with no positive outcome still gets a 4 px stub, so each slot shows a
                // thin bar; the income bar below uses 5 px.
                if(height == 0)
                {
                    mView.setLayoutParams(new LinearLayout.LayoutParams((int)width,4));
                }
                else
                {
                    mView.setLayoutParams(new LinearLayout.LayoutParams((int)width, height));
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
                // Bottom gravity lines up bars of different heights along the row's bottom edge,
                // so they rise from a common base.
                params.gravity = Gravity.BOTTOM;
                params.setMargins(0, 0, 0, 0);
                mView.setLayoutParams(params);
                linearChart.addView(mView);

                View mView2 = new View(this);
                mView2.setBackgroundColor(Color.parseColor("#e89999"));
                bdheight = BigDecimal.ZERO;
                // The income bar uses the same scaling against the same max, so both bars of a
                // month share one scale; its left margin of seperatewidth forms the gap between
                // the pair.
                if(((BigDecimal)incomes.get(i)).compareTo(BigDecimal.ZERO) == 1)
                {
                    bdheight = ((BigDecimal)incomes.get(i)).divide(max,5,BigDecimal.ROUND_HALF_UP);
                    bdheight = bdheight.multiply(new BigDecimal(900));
                    String sheight = bdheight.toString();
                    if(sheight.indexOf(".") != -1)
                    {
                        sheight = sheight.replace(sheight.substring(sheight.indexOf(".")),"");
                    }
                    height = Integer.parseInt(sheight);
                }
                else
                {
                    height = 0;
                }

                if(height == 0)
                {
                    mView2.setLayoutParams(new LinearLayout.LayoutParams((int)width,5));
                }
                else
                {
                    mView2.setLayoutParams(new LinearLayout.LayoutParams((int)width, height));
                }
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mView2.getLayoutParams();
                params2.gravity = Gravity.BOTTOM;
                params2.setMargins(seperatewidth, 0, 0, 0);
                mView2.setLayoutParams(params2);
                linearChart.addView(mView2);

                StyledTextView txtMonthName = new StyledTextView(this);
                // The label text is the month name with a leading space, and the label view itself
                // is passed to CounterPartyTextSubmitListener.
                txtMonthName.setText(" " + getMonthName(i + 1));
                txtMonthName.setTextColor(getResources().getColor(R.color.text_dark_sapphire));
                txtMonthName.setTypeface(Typeface.MONOSPACE);
                txtMonthName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,1f);
                txtMonthName.setOnClickListener(new CounterPartyTextSubmitListener(this,txtMonthName));
                params5.gravity = Gravity.END | Gravity.TOP;
                // Twice the bar width, so the label spans both bars of its month; the margin
                // matches the gap between them.
                params5.width = (int)width * 2;
                params5.setMargins(seperatewidth, 0, 0, 0);
                txtMonthName.setLayoutParams(params5);
                linearChartTitle.addView(txtMonthName);

                TextView txtPrice = new StyledTextView(this);
                // A month whose two totals are both exactly zero gets an empty label. Otherwise
                // both figures are shown, income on top and outcome below, separated by two HTML
                // line breaks.
                if(((BigDecimal)incomes.get(i)).compareTo(BigDecimal.ZERO) == 0
                    && ((BigDecimal)outcomes.get(i)).compareTo(BigDecimal.ZERO)==0)
                {
                    txtPrice.setText("");
                }
                else
                {
                    // Settings are read from the database again for each month that has data,
                    // instead of from the static monetaryUnit.
                    SystemSettingsDbHelper ssdb = new SystemSettingsDbHelper(Global.appContext);
                    SystemSettings settings = ssdb.getSettings();
                    ssdb.close();
                    BigDecimal income = BigDecimal.ZERO;
                    // Unit 0 (Rial, or -1 when unset) is divided by 10000 and the other units by
                    // 1000. For example, 1,234,567 gives 123.46 or 1234.57, which shows as 123 or 1234.
                    if(settings.MonetaryUnit <= 0)
                    {
                        income = ((BigDecimal)incomes.get(i)).divide(new BigDecimal(10000),2,BigDecimal.ROUND_HALF_UP);
                    }
                    else
                    {
                        income = ((BigDecimal)incomes.get(i)).divide(new BigDecimal(1000),2,BigDecimal.ROUND_HALF_UP);
                    }
                    // The division already rounds half up to two places, and cutting at the dot
                    // then drops those places, so the label shows the whole part of the rounded
                    // value.
                    String sincome = income.toString();
                    if(sincome.indexOf(".") != -1)
                    {
                        sincome = sincome.replace(sincome.substring(sincome.indexOf(".")),"");
                    }

                    BigDecimal outcome = BigDecimal.ZERO;
                    if(settings.MonetaryUnit <= 0)
                    {
                        outcome = ((BigDecimal)outcomes.get(i)).divide(new BigDecimal(10000),2,BigDecimal.ROUND_HALF_UP);
                    }
                    else
                    {
                        outcome = ((BigDecimal)outcomes.get(i)).divide(new BigDecimal(1000),2,BigDecimal.ROUND_HALF_UP);
                    }
                    String soutcome = outcome.toString();
                    if(soutcome.indexOf(".") != -1)
                    {
                        soutcome = soutcome.replace(soutcome.substring(soutcome.indexOf(".")),"");
                    }

                    txtPrice.setText(Html.fromHtml(Global.formatPrice(sincome)+"<br/><br/>"+Global.formatPrice(soutcome)));
                }
                txtPrice.setTextColor(getResources().getColor(R.color.text_dark_sapphire));
                txtPrice.setTypeface(Typeface.MONOSPACE);
                txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_xsmall));
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,1f);
                params3.gravity = Gravity.END | Gravity.TOP;
                params3.width = (int)width * 2;
                params3.setMargins(seperatewidth, 0, 0, 0);
                txtPrice.setLayoutParams(params3);

                // This listener gets the month label, not the price label, so it has the month's
                // name to work with.
                txtPrice.setOnClickListener(new ComparativeChartSearchListener(this,txtMonthName));
                linearPrice.addView(txtPrice);
            }
        }
        catch (Exception e)
        {
            // An exception stops the loop; the views already added for earlier iterations stay on
            // screen.
            String dummy = e.getMessage();
        }


    }
    /**
     * Replaces both lists with new ones, fills them with one total per month for the year chosen
     * by the offset, closes the database and redraws. Outcomes for months 1 to 12 are queried
     * first, then incomes, and each month's date comes from
     * PersianDateUtils.formatDateWithYearOffset(month, yearOffset).
     */
    public void loadYearData(int yearOffset)
    {
        try
        {
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            incomes = new ArrayList();
            outcomes = new ArrayList();
            // i runs from 1 to 12, so a run without exceptions leaves exactly twelve entries in
            // each list, with index 0 holding month 1.
            for(int i = 1 ; i < 13 ; i++)
            {
                BigDecimal total = db.getAccountMonthTotal(Global.getOutcomePrefix(),
                    PersianDateUtils.formatDateWithYearOffset(i,yearOffset));
                outcomes.add(total);

            }
            for(int i = 1 ; i < 13 ; i++)
            {
                BigDecimal total = db.getAccountMonthTotal(Global.getIncomePrefix(),
                    PersianDateUtils.formatDateWithYearOffset(i,yearOffset));
                incomes.add(total);
            }
            // The database is closed before drawChart, which reads only the lists and the system
            // settings.
            db.close();
            drawChart();
        }
        catch (Exception e)
        {
            String dummy = e.getMessage();
        }
    }



    /**
     * Maps a month name to its number with getMonthNumber and reads that month's outcome and
     * income totals for the year chosen by the yearOffset field. It then shows both totals in a
     * dialog. A name that matches no month resource gives month 0, which is passed on to
     * formatDateWithYearOffset unchanged.
     */
    public void showMonthComparison(String title)
    {
        try
        {
            int month = getMonthNumber(title);
            BigDecimal monthlyOutcomes = BigDecimal.ZERO;
            BigDecimal monthlyIncomes = BigDecimal.ZERO;
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            monthlyOutcomes = db.getAccountMonthTotal(Global.getOutcomePrefix(),
                PersianDateUtils.formatDateWithYearOffset(month, yearOffset));
            monthlyIncomes = db.getAccountMonthTotal(Global.getIncomePrefix(),
                PersianDateUtils.formatDateWithYearOffset(month, yearOffset));
            db.close();
            // Unlike drawChart, these totals are not divided for the unit; only the fractional
            // part is cut off, so 1234567.89 shows as 1234567 before formatPrice.
            String smonlyOutcomes = monthlyOutcomes.toString();
            String smonthlyIncomes = monthlyIncomes.toString();

            if(smonlyOutcomes.indexOf(".") != -1)
            {
                smonlyOutcomes = smonlyOutcomes.replace(smonlyOutcomes.substring(smonlyOutcomes.indexOf(".")),"");
            }

            if(smonthlyIncomes.indexOf(".") != -1)
            {
                smonthlyIncomes = smonthlyIncomes.replace(smonthlyIncomes.substring(smonthlyIncomes.indexOf(".")),"");
            }

            String sTitle = getResources().getString(R.string.compare_income_outcome)+"  "+title+" "+getResources().getString(R.string.month);
            String message = getResources().getString(R.string.sum_outcomes_)+"  "+title+" "+getResources().getString(R.string.month) +" <br/> "+Global.appContext.getResources().getString(R.string.price)+" "+Global.formatPrice(smonlyOutcomes.toString())+" ";
            // The unit name comes from the static monetaryUnit cached in onCreate: 0 appends the
            // rial label, 1 the toman label, and any other value, including the unset -1, appends
            // nothing.
            if (monetaryUnit == 0)
            {
                message += getResources().getString(R.string.setting_monetary_unit_rial);
            }
            else if (monetaryUnit == 1)
            {
                message += getResources().getString(R.string.setting_monetary_unit_toman);
            }
            message += " <br/> ";
            String message2 = getResources().getString(R.string.sum_incomes_)+"  "+title+" "+getResources().getString(R.string.month)+" <br/> "+Global.appContext.getResources().getString(R.string.price)+" "+Global.formatPrice(smonthlyIncomes.toString())+"  ";
            if (monetaryUnit == 0)
            {
                message2 += getResources().getString(R.string.setting_monetary_unit_rial);
            }
            else if (monetaryUnit == 1)
            {
                message2 += getResources().getString(R.string.setting_monetary_unit_toman);
            }
            // The finished message lists outcomes first, then incomes; showInfoDialog renders its
            // <br/> breaks through Html.fromHtml.
            message +=message2 + " <br/> ";
            //popup balance
            showInfoDialog(sTitle,message);
        }
        catch (Exception e)
        {
            String dummy = e.getMessage();
        }
    }


    /**
     * Scans outcomes and then incomes for the largest value, starting from zero, so negative
     * totals never count and the result is 0 when no total is positive. compareTo returning 1
     * means strictly greater, so on a tie the value found first is kept.
     */
    BigDecimal getMaxValue()
    {
        BigDecimal maxValue = BigDecimal.ZERO;
        for(int i = 0 ; i < outcomes.size() ; i++)
        {
            if(((BigDecimal)outcomes.get(i)).compareTo(maxValue) == 1)
            {
                maxValue = (BigDecimal)outcomes.get(i);
            }
        }
        for(int i = 0 ; i < incomes.size() ; i++)
        {
            if(((BigDecimal)incomes.get(i)).compareTo(maxValue) == 1)
            {
                maxValue = (BigDecimal)incomes.get(i);
            }
        }
        return maxValue;
    }

    /**
     * Maps 1 to 12 onto the month_1 to month_12 string resources through the application context;
     * any other number returns an empty string.
     */
    String getMonthName(int monthNumber)
    {
        String monthName = "";
        switch (monthNumber)
        {
            case 1:
                monthName = Global.appContext.getResources().getString(R.string.month_1);
                break;
            case 2:
                monthName = Global.appContext.getResources().getString(R.string.month_2);
                break;
            case 3:
                monthName = Global.appContext.getResources().getString(R.string.month_3);
                break;
            case 4:
                monthName = Global.appContext.getResources().getString(R.string.month_4);
                break;
            case 5:
                monthName = Global.appContext.getResources().getString(R.string.month_5);
                break;
            case 6:
                monthName = Global.appContext.getResources().getString(R.string.month_6);
                break;
            case 7:
                monthName = Global.appContext.getResources().getString(R.string.month_7);
                break;
            case 8:
                monthName = Global.appContext.getResources().getString(R.string.month_8);
                break;
            case 9:
                monthName = Global.appContext.getResources().getString(R.string.month_9);
                break;
            case 10:
                monthName = Global.appContext.getResources().getString(R.string.month_10);
                break;
            case 11:
                monthName = Global.appContext.getResources().getString(R.string.month_11);
                break;
            case 12:
                monthName = Global.appContext.getResources().getString(R.string.month_12);
                break;
        }
        return monthName;
    }

    /**
     * The inverse of getMonthName: compares title with each month resource in order using
     * String.equals and returns the first match, or 0 when none matches.
     */
    int getMonthNumber(String title)
    {
        int month = 0;
        if(Global.appContext.getResources().getString(R.string.month_1).equals(title))
        {
            month = 1;
        }
        else if(Global.appContext.getResources().getString(R.string.month_2).equals(title))
        {
            month = 2;
        }
        else if(Global.appContext.getResources().getString(R.string.month_3).equals(title))
        {
            month = 3;
        }
        else if(Global.appContext.getResources().getString(R.string.month_4).equals(title))
        {
            month = 4;
        }
        else if(Global.appContext.getResources().getString(R.string.month_5).equals(title))
        {
            month = 5;
        }
        else if(Global.appContext.getResources().getString(R.string.month_6).equals(title))
        {
            month = 6;
        }
        else if(Global.appContext.getResources().getString(R.string.month_7).equals(title))
        {
            month = 7;
        }
        else if(Global.appContext.getResources().getString(R.string.month_8).equals(title))
        {
            month = 8;
        }
        else if(Global.appContext.getResources().getString(R.string.month_9).equals(title))
        {
            month = 9;
        }
        else if(Global.appContext.getResources().getString(R.string.month_10).equals(title))
        {
            month = 10;
        }
        else if(Global.appContext.getResources().getString(R.string.month_11).equals(title))
        {
            month = 11;
        }
        else if(Global.appContext.getResources().getString(R.string.month_12).equals(title))
        {
            month = 12;
        }
        return month;
    }
}
