/*
 * Shows a bar chart of account balances, either incomes or outcomes, for a chosen period, on a
 * full-screen right-to-left screen. onCreate finds the views, attaches listeners, reads the
 * monetary unit from the settings database, ticks a period check box through selectPeriod and then
 * calls loadData. loadData queries the accounting database for a total and a per-account balance
 * list, stores them in totalAmount and items, and calls renderChart. renderChart fills four
 * parallel rows (bars, scaled amounts, shortened titles, percentages) one column per item,
 * coloring each bar through colorForCategory. showDetailsFor matches a shortened title back to its
 * item and opens an info dialog that also shows periodLabel, the text selectPeriod sets.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.BalanceItem;
import com.app.tadbirsoft.personal_accounting.classes.StyledTextView;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountingDatabase;
import app.database.AccountsDatabase;
import app.database.SystemSettingsDbHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class GraphingReportActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * loadData passes this unchanged to both database queries; it starts empty and nothing in this
     * class assigns it after that.
     */
    String periodType = "";
    /**
     * Resource text chosen by selectPeriod; showDetailsFor puts it on the second line of the
     * details dialog.
     */
    String periodLabel = "";

    /**
     * Each period has a check box, a label and a clickable row; here the check box states are set
     * only by selectPeriod and uncheckAllPeriods.
     */
    CheckBox checkAll ;
    TextView lblAll ;
    ViewGroup layoutAll ;

    CheckBox checkCurrentWeek ;
    TextView lblCurrentWeek;
    ViewGroup layoutCurrentWeek ;

    CheckBox checkCurrentMonth ;
    TextView lblCurrentMonth ;
    ViewGroup layoutCurrentMonth ;

    CheckBox checkCurrentYear ;
    TextView lblCurrentYear ;
    ViewGroup layoutCurrentYear ;

    CheckBox checkLastYear ;
    TextView lblLastYear ;
    ViewGroup layoutLastYear ;

    CheckBox checkLastMonth ;
    TextView lblLastMonth ;
    ViewGroup layoutLastMonth ;

    /**
     * The four chart rows are filled in step by renderChart, one view per item in each, so column
     * i of every row belongs to the same item.
     */
    LinearLayout linearChartTitle;

    LinearLayout linearChart;

    LinearLayout linearChartPercent;

    LinearLayout linearPrice;

    HorizontalScrollView chartScroll;

    LinearLayout titleLayout;

    android.support.v7.app.AlertDialog alertDialog;

    RadioButton rbOutcomes;

    RadioButton rbIncomes;

    /**
     * Static, so the value outlives the activity; onCreate overwrites it only when settings exist,
     * otherwise it keeps -1 or the value from an earlier instance. showDetailsFor uses 0 and 1 to
     * pick the unit name.
     */
    static int currentMonetaryUnit = -1;

    /**
     * Raw list holding BalanceItem objects, cast at each use; written only by loadData.
     */
    ArrayList items;
    /**
     * Parsed total for the current selection; renderChart divides every balance by it and shows
     * the no-data alert when it equals zero.
     */
    BigDecimal totalAmount;
    /**
     * Chooses between two text color pairs for the chart labels; nothing in this class changes it
     * from true.
     */
    static boolean darkTheme = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces right-to-left layout on the whole window, whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        try {
            // Every text view below sets Typeface.MONOSPACE, the name passed here together with
            // the bundled font file.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Must come before every findViewById call below, which would otherwise return null.
            setContentView(R.layout.activity_graphing_report);

            chartScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

            linearChart = (LinearLayout) findViewById(R.id.linearChart);
            linearChart.setOnClickListener(new GraphingToggleClickListener(this));

            linearPrice = (LinearLayout) findViewById(R.id.linearPrice);

            linearChartTitle = (LinearLayout) findViewById(R.id.linearChartTitle);

            linearChartPercent = (LinearLayout) findViewById(R.id.linearChartPercent);

            titleLayout = (LinearLayout) findViewById(R.id.LayoutTitle);
            // The title is built in code and given weight 1 with centered gravity so it fills the
            // title row; its text carries the note that amounts are shown in thousands.
            StyledTextView title = new StyledTextView(this);
            title.setTextColor(getResources().getColor(R.color.title_text_milky));
            title.setTypeface(Typeface.MONOSPACE);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lParams.gravity = Gravity.CENTER;
            title.setLayoutParams(lParams);
            title.setText(getResources().getString(R.string.report_statistical_graph) + " (" + getResources().getString(R.string.monetary_unit_is_thousand_) + ")");
            title.setGravity(Gravity.CENTER);
            titleLayout.addView(title);


            rbOutcomes = (RadioButton) findViewById(R.id.rBtnOutcomes);
            // The two radio buttons get different listener classes; loadData only asks whether
            // rbIncomes is checked and treats any other state as outcomes.
            rbOutcomes.setOnClickListener(new GraphingRefreshClickListener(this));

            rbIncomes = (RadioButton) findViewById(R.id.rBtnIncomes);
            rbIncomes.setOnClickListener(new GraphingReloadClickListener(this));

            rbOutcomes.setTypeface(Typeface.MONOSPACE);
            rbIncomes.setTypeface(Typeface.MONOSPACE);

            checkAll = (CheckBox)findViewById(R.id.chkAll) ;
            checkCurrentWeek = (CheckBox)findViewById(R.id.chkCurrentWeek);
            checkCurrentMonth = (CheckBox)findViewById(R.id.chkCurrentMonth);
            checkCurrentYear = (CheckBox)findViewById(R.id.chkCurrentYear);
            checkLastYear  = (CheckBox)findViewById(R.id.chkLastYear);
            checkLastMonth = (CheckBox)findViewById(R.id.chkLastMonth);

            layoutAll = (ViewGroup)findViewById(R.id.layoutAll);
            layoutAll.setOnClickListener(new GraphingAllListener(this));

            layoutCurrentWeek = (ViewGroup)findViewById(R.id.layoutCurrentWeek);
            layoutCurrentWeek.setOnClickListener(new GraphingCurrentWeekListener(this));

            layoutCurrentMonth = (ViewGroup)findViewById(R.id.layoutCurrentMonth);
            layoutCurrentMonth.setOnClickListener(new GraphingMonthListener(this));

            layoutCurrentYear = (ViewGroup)findViewById(R.id.layoutCurrentYear);
            layoutCurrentYear.setOnClickListener(new GraphingYearListener(this));

            layoutLastYear = (ViewGroup)findViewById(R.id.layoutLastYear);
            layoutLastYear.setOnClickListener(new LastYearReportClickListener(this));

            layoutLastMonth = (ViewGroup)findViewById(R.id.layoutLastMonth);
            layoutLastMonth .setOnClickListener(new GraphingLastMonthListener(this));

            lblAll = (TextView)findViewById(R.id.lblAll);
            lblCurrentWeek = (TextView)findViewById(R.id.lblCurrentWeek);
            lblCurrentMonth = (TextView)findViewById(R.id.lblCurrentMonth);
            lblCurrentYear = (TextView)findViewById(R.id.lblCurrentYear);
            lblLastYear = (TextView)findViewById(R.id.lblLastYear);
            lblLastMonth = (TextView)findViewById(R.id.lblLastMonth);

            lblAll.setTypeface(Typeface.MONOSPACE);
            lblCurrentWeek.setTypeface(Typeface.MONOSPACE);
            lblCurrentMonth.setTypeface(Typeface.MONOSPACE);
            lblCurrentYear.setTypeface(Typeface.MONOSPACE);
            lblLastYear.setTypeface(Typeface.MONOSPACE);
            lblLastMonth.setTypeface(Typeface.MONOSPACE);

            // Settings are read once here to cache the monetary unit for the details dialog;
            // renderChart reads them again for its own scaling.
            SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.appContext);
            SystemSettings s = db.getSettings();
            db.close();
            if(s != null){
                currentMonetaryUnit = s.MonetaryUnit;
            }

            // periodType still holds its initial empty string here, so no period name matches.
            // "All" is checked and periodLabel becomes the total label.
            selectPeriod(periodType);
            // Runs last because it needs rbIncomes and, through renderChart, all four chart rows
            // found above.
            loadData();
        } catch (Exception e){
            String message = e.getMessage();
        }
    }

    /**
     * Returns a bar color for an account code by looking the account up and switching on its Owner
     * text. Owner values "1" to "28" map to fixed colors, a few of them shared (for example "1"
     * and "15"). Any other value keeps the fallback color unless it parses as a negative int.
     */
    public int colorForCategory(String code) {
        int color = Color.parseColor("#ff6233");
        AccountsDatabase db = new AccountsDatabase(Global.appContext);
        AccountInfo data = db.getAccountByCode(code);
        db.close();
        try {
            // If the lookup returns null, or Owner is null, the switch throws; the outer catch
            // then returns the fallback color set above.
            switch (data.Owner) {
                case "1":
                    color = Color.parseColor("#f47524");
                    break;
                case "2":
                    color = Color.parseColor("#44b04a");
                    break;
                case "3":
                    color = Color.parseColor("#ef3c40");
                    break;
                case "4":
                    color = Color.parseColor("#88207b");
                    break;
                case "5":
                    color = Color.parseColor("#f06b9a");
                    break;
                case "6":
                    color = Color.parseColor("#03a47c");
                    break;
                case "7":
                    color = Color.parseColor("#ed1953");
                    break;
                case "8":
                    color = Color.parseColor("#1ba29e");
                    break;
                case "9":
                    color = Color.parseColor("#f58472");
                    break;
                case "10":
                    color = Color.parseColor("#fdaf17");
                    break;
                case "11":
                    color = Color.parseColor("#e12c92");
                    break;
                case "12":
                    color = Color.parseColor("#625ca2");
                    break;
                case "13":
                    color = Color.parseColor("#822d92");
                    break;
                case "14":
                    color = Color.parseColor("#9fb54f");
                    break;
                case "15":
                    color = Color.parseColor("#f47524");
                    break;
                case "16":
                    color = Color.parseColor("#63c6b4");
                    break;
                case "17":
                    color = Color.parseColor("#ea4640");
                    break;
                case "18":
                    color = Color.parseColor("#0c9351");
                    break;
                case "19":
                    color = Color.parseColor("#c94d29");
                    break;
                case "20":
                    color = Color.parseColor("#625ca2");
                    break;
                case "21":
                    color = Color.parseColor("#92775a");
                    break;
                case "22":
                    color = Color.parseColor("#0084b1");
                    break;
                case "23":
                    color = Color.parseColor("#2e833f");
                    break;
                case "24":
                    color = Color.parseColor("#5095a4");
                    break;
                case "25":
                    color = Color.parseColor("#632976");
                    break;
                case "26":
                    color = Color.parseColor("#ac7451");
                    break;
                case "27":
                    color = Color.parseColor("#c52055");
                    break;
                case "28":
                    color = Color.parseColor("#0d9771");
                    break;
                default:
                    // a negative value is a custom color stored as an int
                    try {
                        // A non-numeric Owner, or a positive number outside 1 to 28, leaves the
                        // fallback color; a parse failure is caught right here.
                        if (Integer.parseInt(data.Owner) < 0)
                            color = Integer.parseInt(data.Owner);
                    } catch (Exception e) {
                        String message = e.getMessage();
                    }
                    break;
            }
        } catch (Exception e) {
            String message = e.getMessage();
        }
        return color;
    }

    @Override
    public void onBackPressed() {
        try{
            // Starts Main2Activity from whichever activity Global.currentActivity holds, not
            // necessarily this one.
            Intent i = new Intent(Global.currentActivity, Main2Activity.class);
            // set the new task and clear flags
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when Global.currentActivity is
            // not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.currentActivity.startActivity(i);
            // Closes this screen after the start call; with CLEAR_TOP, an existing Main2Activity
            // in the task also has the activities above it cleared.
            finish();
        } catch (Exception e){
            String message = e.getMessage();
        }
    }

    /**
     * Opens a cancelable right-to-left dialog with a title and an HTML body; the close row gets a
     * GraphingReportDismissListener built with this dialog.
     */
    void showInfoDialog(String title, String text){
        try{
            Dialog dlg = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dlg.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dlg.setContentView(R.layout.dialog_info);
            dlg.setCancelable(true);
            ViewGroup layoutClose = (ViewGroup) dlg.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new GraphingReportDismissListener(this, dlg));
            TextView txtTitle = (TextView) dlg.findViewById(R.id.txtMessageTitle);
            txtTitle.setTypeface(Typeface.MONOSPACE);
            txtTitle.setText(title);
            TextView txtMessage = (TextView) dlg.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            // Turns literal backslash-n pairs (not newline characters) into HTML breaks before
            // parsing, so both that form and the br tags built by showDetailsFor end up as line
            // breaks.
            txtMessage.setText(Html.fromHtml(text.replace("\\n", "<br/>")));
            dlg.show();
        } catch (Exception e){
            String message = e.getMessage();
        }
    }

    /**
     * Loads the total and per-account balances for the checked kind (incomes or outcomes) and
     * periodType, then redraws. Both queries use the same prefix and period, so the percentages in
     * renderChart are shares of the matching total.
     */
    public void loadData() {
        try {
            AccountingDatabase db = new AccountingDatabase(Global.appContext);
            try {
            String totalText = "";
            if (rbIncomes.isChecked()) {
                totalText = db.getAccountTotal(Global.getIncomePrefix(), periodType, "", "");
                // The total comes back as formatted text; every price_seperator is removed so
                // BigDecimal can parse it. If parsing fails, the exception skips renderChart and
                // the previous chart stays on screen.
                totalAmount = new BigDecimal(totalText.replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
                items = new ArrayList();
                // The list returned by getAccountBalances replaces the empty list created just
                // above.
                items = db.getAccountBalances(Global.getIncomePrefix(), periodType, "", "");
            } else {
                totalText = db.getAccountTotal(Global.getOutcomePrefix(), periodType, "", "");
                totalAmount = new BigDecimal(totalText.replace(Global.appContext.getResources().getString(R.string.price_seperator), ""));
                items = new ArrayList();
                items = db.getAccountBalances(Global.getOutcomePrefix(), periodType, "", "");
            }
            } finally {
                // Closes the database whether the queries and parsing succeed or throw.
                db.close();
            }
            // Called only after totalAmount and items have both been updated, since renderChart
            // reads them together.
            renderChart();
        } catch (Exception e){
            String message = e.getMessage();
        }
    }

    /**
     * Rebuilds the chart from items and totalAmount, so loadData must have set both first. Each
     * item adds one bar, one amount, one title and one percentage view, all pixels wide with a 20
     * px left margin, which keeps the four rows in aligned columns.
     */
    public void renderChart() {
        try {
            // Clearing all four rows first means repeated calls replace the chart instead of
            // adding columns to it.
            linearChart.removeAllViews();
            linearPrice.removeAllViews();
            linearChartTitle.removeAllViews();
            linearChartPercent.removeAllViews();

            // Compares by value, so 0 and 0.00 both count as no data; the chart stays empty and an
            // alert is shown.
            if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
                String s = getString(R.string.alert_message_no_data_is_exist_in_thr_period);
                try {
                    alertDialog = new android.support.v7.app.AlertDialog.Builder(GraphingReportActivity.this).create();
                    alertDialog.setMessage(Html.fromHtml(s));
                    alertDialog.setCancelable(true);
                    alertDialog.show();
                } catch (Exception e) {
                    String ex = e.getMessage();
                }
                // GraphingDismissRunnable is posted to run 2000 ms later on a Handler created on
                // the calling thread.
                Runnable r = new GraphingDismissRunnable(this);
                android.os.Handler h = new android.os.Handler();
                h.postDelayed(r, 2000);
            } else {
                final float scale = getResources().getDisplayMetrics().density;
                // Column width: 60 dp rounded to pixels; at density 2.0 that is (int)(120.5) = 120
                // px.
                int pixels = (int) (60 * scale + 0.5f);
                for (int i = 0; i < items.size(); i++) {
                    //Bar
                    View v = new View(this);
                    // colorForCategory opens and closes the accounts database once per bar.
                    v.setBackgroundColor(colorForCategory(((BalanceItem) items.get(i)).Code));
                    final float sc = getResources().getDisplayMetrics().density;
                    int pix = (int) (100 * sc + 0.5f);
                    // Share of the total, scaled to a 100 dp base and then multiplied by 8.
                    // Example at density 2.0: pix is 200, balance 250 of 1000 gives 0.25000 × 200
                    // = 50, then 50 × 8 = 400 px. intValue truncates before the × 8, so shares
                    // under 1/pix give 0.
                    int height = ((BalanceItem) items.get(i)).Balance.divide(totalAmount, 5, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(pix)).intValue() * 8;
                    // A zero height is raised to a 3 px stub so the item still shows a visible
                    // bar.
                    if (height == 0)
                        v.setLayoutParams(new LinearLayout.LayoutParams(pixels,
                                3));
                    else
                        v.setLayoutParams(new LinearLayout.LayoutParams(pixels,
                                height));
                    LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                    lParams.gravity = Gravity.BOTTOM;
                    // The same 20 px left margin is used in all four rows so the columns line up.
                    lParams.setMargins(20, 0, 0, 0);
                    v.setLayoutParams(lParams);

                    linearChart.addView(v);
                    TextView txtB = new StyledTextView(this);
                    // The settings are reread for every column to choose the divisor below.
                    SystemSettingsDbHelper s_db = new SystemSettingsDbHelper(Global.appContext);
                    SystemSettings s = s_db.getSettings();
                    s_db.close();
                    BigDecimal bd = BigDecimal.ZERO;
                    // Amounts are scaled down by 10000 when MonetaryUnit is 0 (Rial, or -1 when
                    // unset) and by 1000 for the other units, to match the thousand unit in the title.
                    if (s == null || s.MonetaryUnit <= 0){
                        bd = ((BalanceItem) items.get(i)).Balance.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
                    } else {
                        bd = ((BalanceItem) items.get(i)).Balance.divide(new BigDecimal(1000), 2, BigDecimal.ROUND_HALF_UP);
                    }

                    // Drops the fractional part after rounding. Example: balance 1234567 with unit
                    // 0 becomes 123.46, so "123" is shown; with unit 1 it becomes 1234.57, so
                    // "1234" is shown.
                    String bals = bd.toString();
                    if (bals.indexOf(".") != -1) {
                        bals = bals.replace(bals.substring(bals.indexOf(".")), "");
                    }
                    // formatPrice is given the whole-number text only.
                    txtB.setText(Global.formatPrice(bals));
                    if (darkTheme)
                        txtB.setTextColor(getResources().getColor(R.color.text_dark_sapphire));
                    else
                        txtB.setTextColor(getResources().getColor(R.color.text_gray_mid_light));
                    txtB.setTypeface(Typeface.MONOSPACE);
                    LinearLayout.LayoutParams lParamsT = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1f);
                    // The width is reset to pixels so it matches the bar column; MATCH_PARENT
                    // stays for the height.
                    lParamsT.gravity = Gravity.END | Gravity.TOP;
                    lParamsT.width = pixels;
                    lParamsT.setMargins(20, 0, 0, 0);
                    txtB.setLayoutParams(lParamsT);
                    linearPrice.addView(txtB);

                    //title
                    TextView txt = new TextView(this);
                    // Long addresses are cut to 8 characters plus "..". Example: "Supermarket
                    // bills" (17 characters) shows "Supermar.."; an address of exactly 10
                    // characters is shown whole.
                    txt.setText(((BalanceItem) items.get(i)).Address.length() > 10 ? ((BalanceItem) items.get(i)).Address.substring(0,8) + ".." : ((BalanceItem) items.get(i)).Address);
                    if (darkTheme)
                        txt.setTextColor(getResources().getColor(R.color.text_dark_sapphire));
                    else
                        txt.setTextColor(getResources().getColor(R.color.gray_mid_light));
                    txt.setTypeface(Typeface.MONOSPACE);
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_small));
                    LinearLayout.LayoutParams lParamsTxt = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    lParamsTxt.gravity = Gravity.CENTER;
                    lParamsTxt.width = pixels;
                    lParamsTxt.setMargins(20, 0, 0, 0);
                    txt.setLayoutParams(lParamsTxt);
                    txt.setGravity(Gravity.CENTER);
                    linearChartTitle.addView(txt);

                    // Both the title and the amount get a listener built with the title view txt,
                    // so tapping either one refers to the same title text.
                    txt.setOnClickListener(new ShowTextClickListener(this, txt));
                    txtB.setOnClickListener(new GraphingReportTextClickListener(this, txt));

                    LinearLayout.LayoutParams lParamsP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,      // width
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f);
                    TextView txtPersent = new TextView(this);

                    // Example: 250 of 1000 gives 0.25000 × 100 = 25, shown as "25%"; intValue
                    // truncates, so 19.99 is shown as "19%".
                    BigDecimal percent = ((BalanceItem) items.get(i)).Balance.divide(totalAmount, 5, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
                    String percentText = "";
                    // Any value below 1, including zero or a negative balance, is shown as "<1%".
                    if (percent.intValue() < 1) {
                        percentText = "<1%";
                    } else {
                        percentText = String.valueOf(percent.intValue()) + "%";
                    }

                    txtPersent.setText(percentText);
                    if (darkTheme)
                        txtPersent.setTextColor(getResources().getColor(R.color.text_dark_sapphire));
                    else
                        txtPersent.setTextColor(getResources().getColor(R.color.gray_mid_light));
                    txtPersent.setTypeface(Typeface.MONOSPACE);

                    lParamsP.gravity = Gravity.CENTER;
                    lParamsP.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                    lParamsP.width = pixels;
                    lParamsP.setMargins(20, 0, 0, 0);
                    txtPersent.setLayoutParams(lParamsP);
                    txtPersent.setGravity(Gravity.CENTER);

                    linearChartPercent.addView(txtPersent);
                }
                // Scroll
                chartScroll.fullScroll(HorizontalScrollView.FOCUS_UP);
            }
        } catch (Exception e){
            String message = e.getMessage();
        }
    }

    /**
     * Finds items whose shortened address matches label and opens a details dialog for each one.
     * It repeats renderChart's shortening (cut to 8 characters when longer than 10) and also
     * strips dots and caps both sides at 8. Example: the title "Supermar.." becomes "Supermar",
     * which matches "Supermarket bills". Each matching item opens its own dialog.
     */
    public void showDetailsFor(String label) {
        try {
            for (int i = 0; i < items.size(); i++) {
                // Runs on every pass, but after the first pass it no longer changes label.
                label = label.replace(".", "");
                if (label.length() > 8) {
                    label = label.substring(0, 8);
                }

                // Mirrors the title rule from renderChart; the dots are stripped only after
                // cutting, as they are on the label side.
                String visable = ((BalanceItem) items.get(i)).Address;
                if (visable.length() > 10) {
                    visable = ((BalanceItem) items.get(i)).Address.substring(0, 8);
                }
                visable = visable.replace(".", "");
                if (visable.length() > 8) {
                    visable = visable.substring(0, 8);
                }
                // An exact match is tried first; otherwise both sides are compared after
                // Global.normalizeText.
                if (visable.equals(label) || (Global.normalizeText(visable).equals(Global.normalizeText(label)))) {
                    String title = "";
                    if (rbIncomes.isChecked())
                        title = getResources().getString(R.string.income) + "  ";
                    else
                        title = getResources().getString(R.string.outcome) + "  ";
                    // The body lines are the full address, periodLabel and the unscaled balance,
                    // joined with br tags for the HTML in showInfoDialog.
                    String text = ((BalanceItem) items.get(i)).Address + " <br/> " +
                            periodLabel +  " <br/> " +
                            Global.appContext.getResources().getString(R.string.price) + " " + Global.formatPrice(((BalanceItem) items.get(i)).Balance.toString()) + "  ";
                    // Unit names exist only for 0 and 1; for any other value, including -1, no
                    // unit name is added.
                    if(currentMonetaryUnit == 0){
                        text += getResources().getString(R.string.setting_monetary_unit_rial);
                    } else if (currentMonetaryUnit == 1){
                        text += getResources().getString(R.string.setting_monetary_unit_toman);
                    }
                    text = text + " <br/> ";
                    showInfoDialog(title, text);
                }
            }
        } catch (Exception e){
            String message = e.getMessage();
        }
    }

    /**
     * Maps a period name to an index and then to a check box and label resource. Unknown names,
     * including the empty string, go to the default branch, as "All" does. Only the check boxes
     * and periodLabel change; periodType and the chart are left as they are.
     */
    final void selectPeriod(String period) {
        int n = -1;
        switch (period) {
            case "CurrentWeek":
                n = 0;
                break;
            case "CurrentMonth":
                n = 1;
                break;
            case "CurrentYear":
                n =  2;
                break;
            case "LastMonth":
                n =  3;
                break;
            case "LastYear":
                n = 4;
                break;
            case "All":
                n = 5;
                break;
        }
        // Starting value for the label resource; the default branch below sets the same resource
        // again.
        int resId = R.string.total;
        switch (n){
            case 0:
                uncheckAllPeriods();
                checkCurrentWeek.setChecked(true);
                resId = R.string.in_current_week;
                break;
            case 1:
                uncheckAllPeriods();
                checkCurrentMonth.setChecked(true);
                resId = R.string.in_current_month;
                break;
            case 2:
                uncheckAllPeriods();
                checkCurrentYear.setChecked(true);
                resId = R.string.in_current_year;
                break;
            case 3:
                uncheckAllPeriods();
                checkLastMonth.setChecked(true);
                resId = R.string.in_last_month;
                break;
            case 4:
                uncheckAllPeriods();
                checkLastYear.setChecked(true);
                resId = R.string.in_last_year;
                break;
            // Reached for n = 5 ("All") and for n = -1 (any unmatched name).
            default:
                resId = R.string.total;
                uncheckAllPeriods();
                checkAll.setChecked(true);
                break;
        }

        // Set after the switch so every branch ends with a label that matches its check box.
        periodLabel = getResources().getString(resId);
    }

    /**
     * Clears all six period check boxes; each branch of selectPeriod calls this before ticking its
     * own box, so only one box stays checked.
     */
    private void uncheckAllPeriods(){
        checkAll.setChecked(false);
        checkCurrentWeek.setChecked(false);
        checkCurrentMonth.setChecked(false);
        checkCurrentYear.setChecked(false);
        checkLastMonth.setChecked(false);
        checkLastYear.setChecked(false);
    }
}
