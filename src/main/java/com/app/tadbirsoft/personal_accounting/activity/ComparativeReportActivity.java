/*
 * Shows a bar chart of twelve monthly totals for one account, taken from the outcome or income
 * ledger of the current year or, when the last-year box is checked, the year before. onCreate
 * reads the monetary unit, finds the top outcome account and calls loadMonthlyValues, which fills
 * monthlyAmounts and hands off to drawChart to build the bars, month captions and scaled prices. A
 * tap on a month leads to showMonthDetail, which re-queries that month for selectedCategory and
 * opens showInfoDialog. The static fields reloadPending, categories, selectedCategory, darkText
 * and monetaryUnit are shared by every instance of the activity. Most methods catch every
 * exception and drop it, so a failure only stops the step that was running.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.SystemSettingsDbHelper;
import app.ui.adapter.SquareAdapter;
import app.util.Utils;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.StyledTextView;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ComparativeReportActivity extends AppCompatActivity {

    /**
     * Three parallel rows that drawChart fills in step: each month adds one child to chartLayout,
     * chartTitleLayout and priceLayout, so the same index in each row is the same month.
     */
    LinearLayout chartTitleLayout;
    LinearLayout priceLayout;
    RadioButton outcomesButton;
    RadioButton incomesButton;
    EditText categoryEdit;
    LinearLayout chartLayout;
    LinearLayout titleLayout;
    /**
     * Static, so the flag outlives a single activity instance; onResume only tries to reload the
     * category when it is set.
     */
    static boolean reloadPending;
    /**
     * Filled by showCategoryDialog with the visible accounts of the chosen prefix plus one
     * trailing "new" item, so its size is the account count plus one; onResume compares against
     * that size.
     */
    static List categories;
    /**
     * Account code that showMonthDetail queries with; loadMonthlyValues does not set it, so
     * whoever loads a new category must update it too.
     */
    static String selectedCategory;
    /**
     * Twelve raw BigDecimal totals in month order, index 0 being month 1; replaced on every
     * loadMonthlyValues call and read by drawChart.
     */
    List monthlyAmounts;
    ViewGroup layoutLastYear;
    CheckBox lastYearCheck;
    TextView lastYearLabel;
    /**
     * Chooses between the two label colours for month captions and prices.
     */
    static boolean darkText = true;
    /**
     * Stays -1 until onCreate finds stored settings; showMonthDetail names a unit only when it is
     * 0 or 1.
     */
    static int monetaryUnit = -1;

    /**
     * Clears the three rows and rebuilds them from monthlyAmounts, so it must run after
     * loadMonthlyValues has filled the list. The category argument is used only to pick the bar
     * colour. An exception ends the drawing silently and leaves whatever views were already added.
     */
    public void drawChart(String category) {
        try {
            chartLayout.removeAllViews();
            priceLayout.removeAllViews();
            chartTitleLayout.removeAllViews();

            // Splits the screen into 13 slots for 12 bars plus spare room. On a 1080 px wide
            // screen itemWidth is 83.08, barMargin is (int)83.08 / 5 = 16 and barWidth is
            // (int)(83.08 - 16) = 67.
            float itemWidth = getResources().getDisplayMetrics().widthPixels / 13.0F;
            int barMargin = (int) itemWidth / 5;
            int barWidth = (int) (itemWidth - barMargin);
            // Largest monthly amount, used to scale the bars
            BigDecimal maxValue = BigDecimal.ZERO;
            // compareTo == 1 keeps only strictly larger values; since the search starts at zero, a
            // list with no positive amount leaves maxValue at zero.
            for (int i = 0; i < monthlyAmounts.size(); i++) {
                if (((BigDecimal) monthlyAmounts.get(i)).compareTo(maxValue) == 1) {
                    maxValue = ((BigDecimal) monthlyAmounts.get(i));
                }
            }
            // Walks the months backwards, so month 12 is added to each row first and month 1 last.
            for (int i = monthlyAmounts.size() - 1; i >= 0; i--) {

                //BAR: Create and add to [chartLayout]
                View v = new View(this);
                v.setBackgroundColor(categoryColor(category));
                BigDecimal heightDecimal = BigDecimal.ZERO;
                int height = 0;
                // Only positive amounts get a scaled height, and any positive amount means
                // maxValue is positive, so the divide below never divides by zero. For example 250
                // against a maximum of 1000 gives 0.25000, times 900 is 225.00000, drawn 225 px
                // tall.
                if (((BigDecimal) monthlyAmounts.get(i)).compareTo(BigDecimal.ZERO) == 1) {
                    // Bar height relative to the largest amount, at most 900 pixels
                    heightDecimal = (((BigDecimal) monthlyAmounts.get(i))).divide(maxValue, 5, BigDecimal.ROUND_HALF_UP);
                    heightDecimal = heightDecimal.multiply(new BigDecimal(900));
                    // Drops everything from the decimal point on, keeping the integer part for
                    // Integer.parseInt.
                    String h = heightDecimal.toString();
                    if (h.indexOf(".") != -1) {
                        String subh = h.substring(h.indexOf("."));
                        h = h.replace(subh, "");
                    }
                    height = Integer.parseInt(h);
                }
                // Zero, negative and very small amounts get a 5 px stub, so every month still
                // shows a bar.
                if (height == 0) {
                    android.widget.LinearLayout.LayoutParams lpBar = new android.widget.LinearLayout.LayoutParams(barWidth, 5);
                    v.setLayoutParams(lpBar);
                } else {
                    android.widget.LinearLayout.LayoutParams lpBar = new android.widget.LinearLayout.LayoutParams(barWidth, height);
                    v.setLayoutParams(lpBar);
                }


                // Reuses the params just set to add bottom gravity, so bars of different heights
                // share one baseline, plus the left margin that spaces the bars.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                lp.gravity = Gravity.BOTTOM;
                lp.setMargins(barMargin, 0, 0, 0);
                v.setLayoutParams(lp);
                chartLayout.addView(v);

                //MONTH TITLE: Create and add to [chartTitleLayout]
                StyledTextView tv = new StyledTextView(this);
                // The caption starts with a space; showMonthDetail trims it off before matching
                // the month name.
                String monthName = getMonthName(i + 1);
                String captionMonth = " " + monthName;
                tv.setText(captionMonth);
                if (darkText)
                    tv.setTextColor(getResources().getColor(R.color.text_dark_sapphire));
                else
                    tv.setTextColor(getResources().getColor(R.color.text_gray_mid_light));
                tv.setTypeface(Typeface.MONOSPACE);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                LinearLayout.LayoutParams lpChartTitle = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // The listener is given the caption view, the only view here that holds the month
                // name.
                tv.setOnClickListener(new ComparativeReportSearchListener(this,tv));
                lpChartTitle.gravity = Gravity.END | Gravity.TOP;
                lpChartTitle.width = barWidth;
                lpChartTitle.setMargins(barMargin, 0, 0, 0);

                tv.setLayoutParams(lpChartTitle);
                chartTitleLayout.addView(tv);

                //PRICE: Create and add to [priceLayout]
                TextView tvPrice = new StyledTextView(this);
                // The settings are read again for every bar rather than taken from monetaryUnit,
                // so missing settings fall into the divide-by-10000 branch.
                SystemSettingsDbHelper mdb = new SystemSettingsDbHelper(Global.appContext);
                SystemSettings systemSettings = mdb.getSettings();
                mdb.close();

                BigDecimal bigPrice = BigDecimal.ZERO;
                // Unit 0 (Rial, or -1 when unset) is divided by 10000 and the other units by 1000,
                // keeping 2 decimals that are cut off below. For example, 12345678 with unit 0
                // gives 1234.57, shown as 1234.
                if (systemSettings == null || systemSettings.MonetaryUnit <= 0) {
                    bigPrice = (BigDecimal) monthlyAmounts.get(i);
                    bigPrice = bigPrice.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
                } else {
                    bigPrice = (BigDecimal) monthlyAmounts.get(i);
                    bigPrice = bigPrice.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP);
                }
                // Same integer cut as for bar heights, applied to the scaled price before
                // formatting.
                String strPrice = bigPrice.toString();
                if (strPrice.indexOf(".") != -1) {
                    String subh = strPrice.substring(strPrice.indexOf("."));
                    strPrice = strPrice.replace(subh, "");
                }
                tvPrice.setText(Global.formatPrice(strPrice));
                if (darkText)
                    tvPrice.setTextColor(getResources().getColor(R.color.text_dark_sapphire));
                else
                    tvPrice.setTextColor(getResources().getColor(R.color.text_gray_mid_light));
                tvPrice.setTypeface(Typeface.MONOSPACE);
                LinearLayout.LayoutParams lpPrice = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lpPrice.gravity = Gravity.END | Gravity.TOP;
                lpPrice.width = barWidth;
                lpPrice.setMargins(barMargin, 0, 0, 0);

                tvPrice.setLayoutParams(lpPrice);
                // The price listener also gets the month caption view tv of the same column, not
                // tvPrice.
                tvPrice.setOnClickListener(new ComparativeReportFilterListener(this,tv));
                priceLayout.addView(tvPrice);
            }
        } catch (Exception ex) {
           ex.getMessage();
        }
    }

    /**
     * Turns a localized month name back into its number 1 to 12 by testing the twelve month
     * strings in order; returns 0 when none matches.
     */
    int parseMonthIndex(String monthName) {
        int selectedMonthIndex = 0;
        if (Utils.equalsString(Global.appContext, R.string.month_1, monthName)) {
            selectedMonthIndex = 1;
        } else if (Utils.equalsString(Global.appContext, R.string.month_2, monthName)) {
            selectedMonthIndex = 2;
        } else if (Utils.equalsString(Global.appContext, R.string.month_3, monthName)) {
            selectedMonthIndex = 3;
        } else if (Utils.equalsString(Global.appContext, R.string.month_4, monthName)) {
            selectedMonthIndex = 4;
        } else if (Utils.equalsString(Global.appContext, R.string.month_5, monthName)) {
            selectedMonthIndex = 5;
        } else if (Utils.equalsString(Global.appContext, R.string.month_6, monthName)) {
            selectedMonthIndex = 6;
        } else if (Utils.equalsString(Global.appContext, R.string.month_7, monthName)) {
            selectedMonthIndex = 7;
        } else if (Utils.equalsString(Global.appContext, R.string.month_8, monthName)) {
            selectedMonthIndex = 8;
        } else if (Utils.equalsString(Global.appContext, R.string.month_9, monthName)) {
            selectedMonthIndex = 9;
        } else if (Utils.equalsString(Global.appContext, R.string.month_10, monthName)) {
            selectedMonthIndex = 10;
        } else if (Utils.equalsString(Global.appContext, R.string.month_11, monthName)) {
            selectedMonthIndex = 11;
        } else if (Utils.equalsString(Global.appContext, R.string.month_12, monthName)) {
            selectedMonthIndex = 12;
        }
        return selectedMonthIndex;
    }

    /**
     * Opens a right-to-left information dialog with a title and an HTML-formatted message. The
     * close area gets its own listener, which is given the dialog.
     */
    void showInfoDialog(String titleMessage, String message) {
        try {
            final Dialog dialog = new Dialog(ComparativeReportActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_info);
            ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new ComparativeReportDismissListener(this, dialog));
            TextView txt = (TextView) dialog.findViewById(R.id.txtMessageTitle);
            txt.setTypeface(Typeface.MONOSPACE);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);

            txt.setText(titleMessage);
            // Replaces the two-character sequence backslash-n (not a real newline) with an HTML
            // break before Html.fromHtml parses the message.
            txtMessage.setText(Html.fromHtml(message.replace("\\n", "<br/>")));

            dialog.show();

        } catch (Exception ex) {
           ex.getMessage();
        }
    }

    /**
     * Goes back by starting Main2Activity from Global.currentActivity, which onResume sets to this
     * activity, with CLEAR_TOP and NEW_TASK, then finishes this activity.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(Global.currentActivity, Main2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(intent);
            finish();
        } catch (Exception ex) {
          ex.getMessage();
        }
    }

    /**
     * Builds the screen, wires the controls to listener objects that each get this activity, reads
     * the monetary unit and draws the first chart. Each findViewById must come after
     * setContentView, and loadMonthlyValues needs outcomesButton and lastYearCheck already found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        try {

            // Runs before setContentView, ahead of any view being built with the MONOSPACE
            // typeface.
            TypefaceUtils.overrideTypeface(getApplicationContext(),"MONOSPACE","fonts/bkoodkbd.ttf");
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);


            setContentView(R.layout.activity_comparative_report);
            chartLayout = (LinearLayout) findViewById(R.id.linearChart);
            chartTitleLayout = (LinearLayout) findViewById(R.id.linearChartTitle);
            priceLayout = (LinearLayout) findViewById(R.id.linearPrice);
            titleLayout = (LinearLayout) findViewById(R.id.LayoutTitle);

            StyledTextView txt = new StyledTextView(this);
            txt.setTextColor(getResources().getColor(R.color.title_text_milky));
            txt.setTypeface(Typeface.MONOSPACE);
            LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lpTitle.gravity = Gravity.CENTER;
            txt.setLayoutParams(lpTitle);
            String titleText = getResources().getString(R.string.report_comparative_graph);
            // The title carries the thousand-unit note that fits the divided prices drawChart
            // prints.
            titleText = titleText+" ("+getResources().getString(R.string.monetary_unit_is_thousand_)+")";
            txt.setText(titleText);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_large));
            txt.setGravity(Gravity.CENTER);
            titleLayout.addView(txt);

            categoryEdit = (EditText) findViewById(R.id.edtCategory);
            categoryEdit.setTypeface(Typeface.MONOSPACE);
            categoryEdit.setOnClickListener(new ComparativeReportRefreshClickListener(this));

            outcomesButton = (RadioButton) findViewById(R.id.rBtnOutcomes);
            outcomesButton.setOnClickListener(new ComparativeReportReloadClickListener(this));

            incomesButton = (RadioButton) findViewById(R.id.rBtnIncomes);
            incomesButton.setOnClickListener(new ComparativeReportButtonListener(this));
            outcomesButton.setTypeface(Typeface.MONOSPACE);
            incomesButton.setTypeface(Typeface.MONOSPACE);
            chartLayout.setOnClickListener(new ComparativeToggleClickListener(this));

            //LAST YEAR
            layoutLastYear = (ViewGroup) findViewById(R.id.layoutLastYear);
            layoutLastYear.setOnClickListener(new ComparativeCheckToggleListener(this));
            lastYearCheck = (CheckBox) findViewById(R.id.chkLastYear);
            lastYearLabel = (TextView) findViewById(R.id.lblLastYear);
            lastYearLabel.setTypeface(Typeface.MONOSPACE);

            // Monetary unit from the system settings
            SystemSettingsDbHelper mdb = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings systemSettings = mdb.getSettings();
            mdb.close();
            // With no stored settings, monetaryUnit keeps its earlier value, -1 on a first start.
            if (systemSettings != null) {
                monetaryUnit = systemSettings.MonetaryUnit;
            }

            AccountingDatabase adb = new AccountingDatabase(Global.appContext);
            // Looks up the top outcome account for the current year.
            BalanceItem topCategory = adb.findTopAccount(Global.getOutcomePrefix(), "CurrentYear");
            adb.close();
            if (topCategory != null) {
                categoryEdit.setText(topCategory.Address);
                // The same Code value is passed as the category to loadMonthlyValues and stored as
                // selectedCategory, which showMonthDetail later queries with. This first load always
                // uses the outcome account. If no top account is found, nothing is drawn.
                selectedCategory = topCategory.Code;
                loadMonthlyValues(topCategory.Code);
            }

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Records this activity as Global.currentActivity and, only when reloadPending is set, either
     * fills the category field from the last account or reopens the category dialog.
     */
    @Override
    protected void onResume() {
        Global.currentActivity = this;
        try {
            if (reloadPending) {
                boolean isReloaded = false;
                AccountsDatabase adb = new AccountsDatabase(Global.appContext);
                int count = adb.countVisibleAccounts("2", incomesButton.isChecked() ? Global.getIncomePrefix():Global.getOutcomePrefix());
                adb.close();
                // categories holds the accounts from the last dialog plus the "new" item, so count
                // >= categories.size() means at least one more account exists now. If categories
                // is still null this throws, and the catch skips the reload.
                if (count >= categories.size()) {
                    AccountInfo category = adb.getLastAccount();
                    adb.close();
                    if (category != null) {
                        categoryEdit.setText(category.Code);
                        isReloaded = true;
                    }
                }
                if (!isReloaded) {
                    showCategoryDialog();
                }
            }
        } catch (Exception ex) {
           ex.getMessage();
        }
        super.onResume();
    }

    /**
     * Lists the visible accounts of the current kind in a grid with the search bar hidden and adds
     * a last tile for creating a new category. A tap on a tile goes to a listener that receives
     * the dialog.
     */
    void showCategoryDialog() {
        try {
            final Dialog dialog = new Dialog(ComparativeReportActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dialog.setContentView(R.layout.fragment_selection);
            ViewGroup layoutSearch = (ViewGroup) dialog.findViewById(R.id.layoutSearch);
            layoutSearch.setVisibility(View.GONE);
            GridView grid = (GridView) dialog.findViewById(R.id.gridView);
            AccountsDatabase adb = new AccountsDatabase(Global.appContext);
            // The static list is rebuilt on each call, using the income prefix when incomesButton
            // is checked and the outcome prefix otherwise.
            categories = incomesButton.isChecked() ? adb.getVisibleAccountsByPrefix("2", Global.getIncomePrefix()) : adb.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());
            adb.close();
            // Extra item for adding a new category
            AccountInfo addCategory = new AccountInfo();
            addCategory.Id = null;
            addCategory.Code = Global.appContext.getResources().getString(R.string.new_);

            String imageUri = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            addCategory.Color = imageUri;
            addCategory.Owner = "4";
            // Level goes through Byte.valueOf, so once the list passes 126 accounts, size + 1
            // exceeds 127, it throws, and the dialog is not shown.
            addCategory.Level = Byte.valueOf(String.valueOf(categories.size() + 1));
            // Adding at index size puts the new tile at the end.
            categories.add(categories.size(), addCategory);


            grid.setAdapter(new SquareAdapter(categories));
            grid.setOnItemClickListener(new ComparativeReportItemListener(this, dialog));
            try {

                // Converts 10 dp to pixels, rounded: at density 1.5 that is (int)(15 + 0.5) = 15
                // px.
                int px = ((int) (10 * getResources().getDisplayMetrics().density + 0.5f));
                grid.setPadding(px, px, px, px);
            } catch (Exception ex) {
              ex.getMessage();
            }

            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Looks up the account by code and maps its Owner value to a fixed colour; the initial colour
     * is the result when no case applies. Owners "1" and "15" share a colour, as do "12" and "20".
     */
    public int categoryColor(String categoryText) {
        int reItemColor = Color.parseColor("#ff6233");
        AccountsDatabase    adb = new AccountsDatabase(Global.appContext);
            AccountInfo category = adb.getAccountByCode(categoryText);
        adb.close();
        try {
            // A missing account or a null Owner throws here; the outer catch then returns the
            // initial colour.
            switch (category.Owner) {
                case "1":
                    reItemColor = Color.parseColor("#f47524");
                    break;
                case "2":
                    reItemColor = Color.parseColor("#44b04a");
                    break;
                case "3":
                    reItemColor = Color.parseColor("#ef3c40");
                    break;
                case "4":
                    reItemColor = Color.parseColor("#88207b");
                    break;
                case "5":
                    reItemColor = Color.parseColor("#f06b9a");
                    break;
                case "6":
                    reItemColor = Color.parseColor("#03a47c");
                    break;
                case "7":
                    reItemColor = Color.parseColor("#ed1953");

                    break;
                case "8":
                    reItemColor = Color.parseColor("#1ba29e");

                    break;
                case "9":
                    reItemColor = Color.parseColor("#f58472");

                    break;
                case "10":
                    reItemColor = Color.parseColor("#fdaf17");

                    break;
                case "11":
                    reItemColor = Color.parseColor("#e12c92");

                    break;
                case "12":
                    reItemColor = Color.parseColor("#625ca2");
                    break;
                case "13":
                    reItemColor = Color.parseColor("#822d92");

                    break;
                case "14":
                    reItemColor = Color.parseColor("#9fb54f");
                    break;
                case "15":
                    reItemColor = Color.parseColor("#f47524");

                    break;
                case "16":
                    reItemColor = Color.parseColor("#63c6b4");

                    break;
                case "17":
                    reItemColor = Color.parseColor("#ea4640");

                    break;
                case "18":
                    reItemColor = Color.parseColor("#0c9351");

                    break;
                case "19":
                    reItemColor = Color.parseColor("#c94d29");

                    break;
                case "20":
                    reItemColor = Color.parseColor("#625ca2");

                    break;
                case "21":
                    reItemColor = Color.parseColor("#92775a");

                    break;
                case "22":
                    reItemColor = Color.parseColor("#0084b1");

                    break;
                case "23":
                    reItemColor = Color.parseColor("#2e833f");

                    break;
                case "24":
                    reItemColor = Color.parseColor("#5095a4");

                    break;
                case "25":
                    reItemColor = Color.parseColor("#632976");

                    break;
                case "26":
                    reItemColor = Color.parseColor("#ac7451");

                    break;
                case "27":
                    reItemColor = Color.parseColor("#c52055");
                    break;
                case "28":
                    reItemColor = Color.parseColor("#0d9771");
                    break;
                default:
                    // A negative owner value holds a custom color
                    try {
                        // Colour ints with a high alpha byte are negative, so only negative owners
                        // are taken as a colour; positive or non-numeric unmatched owners keep the
                        // initial colour.
                        if (Integer.parseInt(category.Owner) < 0) {
                            reItemColor = Integer.parseInt(category.Owner);
                        }
                    } catch (Exception err) {
                      err.getMessage();
                    }
                    break;
            }

        } catch (Exception err) {
           err.getMessage();
        }
        return reItemColor;
    }

    /**
     * Queries twelve monthly totals for the category, month number i + 1 together with the
     * last-year flag, and then redraws the chart.
     */
    public void loadMonthlyValues(String category) {
        try {
            AccountingDatabase adb = new AccountingDatabase(Global.appContext);
            monthlyAmounts = new ArrayList();
            // Uses the outcome prefix when outcomesButton is checked and the income prefix in
            // every other case.
            if (outcomesButton.isChecked()) {
                for (int i = 0; i < 12; i++) {
                    BigDecimal monthTotal = adb.getAccountTotalForMonth(Global.getOutcomePrefix(), category, PersianDateUtils.formatDateOptionalYearBack(i + 1, lastYearCheck.isChecked()));
                    monthlyAmounts.add(monthTotal);
                }
            } else {
                for (int i = 0; i < 12; i++) {
                    BigDecimal monthTotal = adb.getAccountTotalForMonth(Global.getIncomePrefix(), category, PersianDateUtils.formatDateOptionalYearBack(i + 1, lastYearCheck.isChecked()));
                    monthlyAmounts.add(monthTotal);
                }
            }
            // If a query throws, neither the close nor the redraw runs, and monthlyAmounts is left
            // partly filled.
            adb.close();
            drawChart(category);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Shows the full, undivided total for one month, with the unit name appended. It queries with
     * selectedCategory, not the text in categoryEdit.
     */
    public void showMonthDetail(String selectedMonth) {
        try {
            // Trims the leading space that drawChart puts in each caption; an unmatched name gives
            // month 0.
            int selectedMonthIndex = parseMonthIndex(selectedMonth.trim());
            BigDecimal monthTotal = BigDecimal.ZERO;
            AccountingDatabase adb = new AccountingDatabase(Global.appContext);
            if (outcomesButton.isChecked()) {
                monthTotal = adb.getAccountTotalForMonth(Global.getOutcomePrefix(), selectedCategory, PersianDateUtils.formatDateOptionalYearBack(selectedMonthIndex, lastYearCheck.isChecked()));
            } else {
                monthTotal = adb.getAccountTotalForMonth(Global.getIncomePrefix(), selectedCategory, PersianDateUtils.formatDateOptionalYearBack(selectedMonthIndex, lastYearCheck.isChecked()));
            }
            adb.close();
            // The total is shown whole, without the 1000 or 10000 scaling used in the chart; only
            // the fraction is cut, so 12345678.50 becomes 12345678.
            String strPrice = monthTotal.toString();
            if (strPrice.indexOf(".") != -1) {
                String subh = strPrice.substring(strPrice.indexOf("."));
                strPrice = strPrice.replace(subh, "");
            }
            String titleMessage = "";
            if (incomesButton.isChecked()) {
                titleMessage = getResources().getString(R.string.income) + "  ";
            } else {
                titleMessage = getResources().getString(R.string.outcome) + "  ";
            }
            // Joins the category text, the month and the price with HTML breaks, which
            // showInfoDialog renders through Html.fromHtml.
            String message = categoryEdit.getText().toString() + " <br/> " + selectedMonth + " " + getResources().getString(R.string.month) + " <br/> " + Global.appContext.getResources().getString(R.string.price) + " " + Global.formatPrice(strPrice.toString()) + "  ";
            // Uses the unit read in onCreate; for any value other than 0 or 1 no unit name is
            // added.
            if (monetaryUnit == 0) {
                message += getResources().getString(R.string.setting_monetary_unit_rial);
            } else if (monetaryUnit == 1) {
                message += getResources().getString(R.string.setting_monetary_unit_toman);
            }
            message += " <br/> ";

            showInfoDialog(titleMessage, message);
        } catch (Exception ex) {
           ex.getMessage();
        }
    }

    /**
     * Returns the localized name for months 1 to 12 and an empty string for any other number;
     * drawChart always passes 1 to 12.
     */
    String getMonthName(int monthIndex) {
        switch (monthIndex) {
            case 1:
                return Global.appContext.getResources().getString(R.string.month_1);
            case 2:
                return Global.appContext.getResources().getString(R.string.month_2);
            case 3:
                return Global.appContext.getResources().getString(R.string.month_3);
            case 4:
                return Global.appContext.getResources().getString(R.string.month_4);
            case 5:
                return Global.appContext.getResources().getString(R.string.month_5);
            case 6:
                return Global.appContext.getResources().getString(R.string.month_6);
            case 7:
                return Global.appContext.getResources().getString(R.string.month_7);
            case 8:
                return Global.appContext.getResources().getString(R.string.month_8);
            case 9:
                return Global.appContext.getResources().getString(R.string.month_9);
            case 10:
                return Global.appContext.getResources().getString(R.string.month_10);
            case 11:
                return Global.appContext.getResources().getString(R.string.month_11);
            case 12:
                return Global.appContext.getResources().getString(R.string.month_12);
        }
        return "";
    }

}
