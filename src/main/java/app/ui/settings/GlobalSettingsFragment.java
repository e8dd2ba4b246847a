/*
 * Settings screen for default accounts, monetary unit, backup reminder interval, password and the
 * remain-until-date option, backed by the shared Global.systemSettings object. onCreateView
 * inflates the layout and hands it to initViews, which binds widgets, attaches listeners and then
 * copies the stored settings into them, looking saved account codes up in AccountsDatabase or
 * AccountDatabase. The dialog helpers build their windows on Global.currentActivity and give this
 * fragment to every listener they create. initViews and the dialog builders swallow their own
 * exceptions, so a failure part-way leaves the rest of the screen or dialog unset.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.database.AccountDatabase;
import app.database.AccountsDatabase;
import app.ui.adapter.CardGridAdapter;
import app.ui.adapter.SquareAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

public class GlobalSettingsFragment extends android.support.v4.app.Fragment {

    EditText cashAccountEdit, outcomeAccountEdit, incomeAccountEdit;
    public RadioButton rialButton,tomanButton,dollarButton,euroButton,everyDayButton,everyThreeDaysButton,everyWeekButton,everyMonthButton;
    public CheckBox passwordCheck,remainUntilDateCheck;
    int secretQuestionNo = 1;
    /**
     * Static, so the list loaded by the latest showAccountSelectionDialog call is shared across
     * instances of this fragment; it is a raw List and is handed to SquareAdapter as it is.
     */
    static List selectionItems;
    /**
     * Active wallets shown by showCardSelectionDialog; once that method reaches its adapter step
     * this is never null.
     */
    ArrayList<WalletInfo> activeAccounts;
    /**
     * Set to true before each programmatic setChecked in initViews; nothing in this class sets it
     * back to false.
     */
    boolean loaded = false ;
    /**
     * Binds every widget, then copies Global.systemSettings into it. Check listeners are attached before
     * the setChecked calls below, so restoring saved state fires them for each changed button.
     */
    private void initViews(View v){
        try {
            // Runs before the setTypeface(Typeface.MONOSPACE) calls below.
            TypefaceUtils.overrideTypeface(Global.appContext, "MONOSPACE", "fonts/bkoodkbd.ttf");
            TextView lblChooseDefault = v.findViewById(R.id.lblChooseDefault);
            lblChooseDefault = v.findViewById(R.id.lblChooseDefault);
            lblChooseDefault.setTypeface(Typeface.MONOSPACE);
            lblChooseDefault.setTypeface(Typeface.MONOSPACE);

            cashAccountEdit = v.findViewById(R.id.edtDefaultCashAccount);
            cashAccountEdit.setTypeface(Typeface.MONOSPACE);
            // Each account field gets its own click listener class; the text set further down only
            // displays the stored choice.
            cashAccountEdit.setOnClickListener(new RefreshSettingsListener(this));

            outcomeAccountEdit = v.findViewById(R.id.edtDefaultOutcome);
            outcomeAccountEdit.setTypeface(Typeface.MONOSPACE);
            outcomeAccountEdit.setOnClickListener(new CancelClickListener(this));


            incomeAccountEdit = v.findViewById(R.id.edtDefaultIncome);
            incomeAccountEdit.setTypeface(Typeface.MONOSPACE);
            incomeAccountEdit.setOnClickListener(new PasswordToggleClickListener(this));


            TextView lblMonetaryUnit = v.findViewById(R.id.lblMonetaryUnit);
            lblMonetaryUnit.setTypeface(Typeface.MONOSPACE);
            rialButton = v.findViewById(R.id.rBtnRial);
            rialButton.setOnCheckedChangeListener(new RialUnitCheckListener(this));
            tomanButton = v.findViewById(R.id.rBtnToman);
            tomanButton.setOnCheckedChangeListener(new TomanUnitCheckListener(this));
            dollarButton = v.findViewById(R.id.rBtnDollar);
            dollarButton.setOnCheckedChangeListener(new DollarUnitCheckListener(this));
            euroButton = v.findViewById(R.id.rBtnEuro);
            euroButton.setOnCheckedChangeListener(new MonetaryUnitCheckListener(this));


            everyDayButton = v.findViewById(R.id.rBtnEveryDay);
            everyDayButton.setOnCheckedChangeListener(new BackupReminderOneDayListener(this));
            everyThreeDaysButton = v.findViewById(R.id.rBtnEveryThreeDay);
            everyThreeDaysButton.setOnCheckedChangeListener(new BackupReminderThreeDaysListener(this));
            everyWeekButton = v.findViewById(R.id.rBtnEveryWeek);
            everyWeekButton.setOnCheckedChangeListener(new WeeklyBackupCheckListener(this));
            everyMonthButton = v.findViewById(R.id.rBtnEveryMonth);
            everyMonthButton.setOnCheckedChangeListener(new MonthlyBackupCheckListener(this));


            passwordCheck = v.findViewById(R.id.chkEnablePassword);
            // The two checkboxes use click listeners rather than check-change listeners, so
            // restoring them with setChecked further down does not invoke these.
            passwordCheck.setOnClickListener(new PasswordResetClickListener(this));

            remainUntilDateCheck = v.findViewById(R.id.chkShowRemainUntilDate);
            remainUntilDateCheck.setOnClickListener(new RemainUntilDateCheckListener(this));

            // Rial is checked first as the fallback, and then the matching button is checked when
            // MonetaryUnit is 1, 2 or 3; any other value leaves only rial checked. Example:
            // MonetaryUnit 2 checks rial, then dollar.
            loaded = true;
            rialButton.setChecked(true);

            if(Global.systemSettings.MonetaryUnit == 1) {
                loaded = true;
                tomanButton.setChecked(true);
            }else if(Global.systemSettings.MonetaryUnit == 2) {
                loaded = true;
                dollarButton.setChecked(true);
            }else if(Global.systemSettings.MonetaryUnit == 3){
                loaded = true;
                euroButton.setChecked(true);
            }


            // The reminder follows the same pattern: three days is checked first, then the button
            // for 1, 7 or 30 days. Any other stored value, such as 14, leaves three days showing.
            loaded = true;
            everyThreeDaysButton.setChecked(true);

            if(Global.systemSettings.BackupReminderDays == 1){
                loaded = true;
                everyDayButton.setChecked(true);
            }else if(Global.systemSettings.BackupReminderDays == 7){
                loaded = true;
                everyWeekButton.setChecked(true);
            }else if(Global.systemSettings.BackupReminderDays == 30){
                loaded = true;
                everyMonthButton.setChecked(true);
            }




            // Becomes true only when the stored cash wallet is found but is not Active; it is
            // tested at the end to warn the user.
            boolean noAccessAccount=false ;
            // An empty code shows the placeholder text. A code with no matching account is cleared
            // in Global.systemSettings and gets the same placeholder. A null code would throw
            // here, and the outer catch would skip every step after it.
            if(Global.systemSettings.DefaultOutcomeAccCode.equals("")){
                outcomeAccountEdit.setText(Global.appContext.getResources().getString(R.string.setting_default_outcome));
            }else{
                AccountInfo accountInfo;
                // Opened for this single lookup and closed right after it.
                AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
                accountInfo = accountsDatabase.getAccountByCode(Global.systemSettings.DefaultOutcomeAccCode);
                accountsDatabase.close();
                if(accountInfo != null){
                    outcomeAccountEdit.setText(accountInfo.Code);
                }else{
                    // Only the in-memory settings are changed; this method does not save them.
                    Global.systemSettings.DefaultOutcomeAccCode = "";
                    outcomeAccountEdit.setText(Global.appContext.getResources().getString(R.string.setting_default_outcome));
                }
            }

            // Follows the same rules as the outcome account, using DefaultIncomeAccCode and the
            // income placeholder.
            if(Global.systemSettings.DefaultIncomeAccCode.equals("")){
                incomeAccountEdit.setText(Global.appContext.getResources().getString(R.string.setting_default_income));
            }else{
                AccountInfo accountInfo;
                AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);
                accountInfo = accountsDatabase.getAccountByCode(Global.systemSettings.DefaultIncomeAccCode);
                accountsDatabase.close();
                if(accountInfo != null){
                    incomeAccountEdit.setText(accountInfo.Code);
                }else{
                    Global.systemSettings.DefaultIncomeAccCode = "";
                    incomeAccountEdit.setText(Global.appContext.getResources().getString(R.string.setting_default_income));
                }

            }


            WalletInfo walletInfo;
            // The cash account is looked up by detail code in AccountDatabase and shown by its
            // Name. A missing wallet is cleared in the same way as the accounts above.
            if(Global.systemSettings.DefaultCashAccDetail.equals("")){
                cashAccountEdit.setText(Global.appContext.getResources().getString(R.string.setting_default_cash_account));
            }else{
                AccountDatabase accountDatabase = new AccountDatabase(Global.appContext);
                walletInfo = accountDatabase.getByDetailCode(Global.systemSettings.DefaultCashAccDetail);
                accountDatabase.close();
                if(walletInfo != null){
                    noAccessAccount = !walletInfo.Active;
                    cashAccountEdit.setText(walletInfo.Name);
                }else{
                    Global.systemSettings.DefaultCashAccDetail = "";
                    cashAccountEdit.setText(Global.appContext.getResources().getString(R.string.setting_default_cash_account));
                }
            }




            remainUntilDateCheck.setChecked(Global.systemSettings.UseRemainUntilDate);
            passwordCheck.setChecked(Global.systemSettings.EnablePassword);


            remainUntilDateCheck.setTypeface(Typeface.MONOSPACE);
            passwordCheck.setTypeface(Typeface.MONOSPACE);
            rialButton.setTypeface(Typeface.MONOSPACE);
            tomanButton.setTypeface(Typeface.MONOSPACE);
            dollarButton.setTypeface(Typeface.MONOSPACE);
            euroButton.setTypeface(Typeface.MONOSPACE);


            // An inactive default cash wallet is kept but flagged twice: an error with a shake on
            // the field, and an alert dialog with the same text.
            if(noAccessAccount){
                showFieldError(cashAccountEdit,Global.appContext.getResources().getString(R.string.alert_change_default_account_is_inactive_please_choose_other));
                showAlert(Global.appContext.getResources().getString(R.string.alert_change_default_account_is_inactive_please_choose_other));
            }

        } catch (Exception e) {
            // Swallowed: widgets handled before the failure keep their state and later ones stay
            // unset. Because of this, onCreateView's toast never sees errors raised in this
            // method.
            e.getMessage();
        }
    }

    /**
     * Static helper. The activity only supplies the InputMethodManager; the keyboard is hidden for
     * the window that view is attached to.
     */
    public static void hideKeyboard(android.support.v7.app.AppCompatActivity context, View view) {


        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This call is outside the try, so a null container throws here. The call forces the
        // container's layout direction to right-to-left.
        container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        View v = null ;
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            v = inflater.inflate(R.layout.fragment_setting_global,container,false);
            initViews(v);

        } catch (Exception e) {
            // Only inflation errors reach this catch, since initViews catches its own. In that
            // case v stays null and null is returned.
            e.getMessage();

            Toast toast = Toast.makeText(Global.appContext,e.getMessage(), Toast.LENGTH_LONG);
            toast.show();

        }




        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Each of the eight question buttons has its own check listener class. The OK, Cancel and
     * close-area listeners also receive the dialog along with this fragment.
     */
    void showSecretQuestionDialog(){

        try {
            final Dialog dialog = new Dialog(Global.currentActivity, R.style.TadbirTheme_AppCompat_Dialog);
            // The layout direction is set on the decor view, so it covers everything that
            // setContentView adds.
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            dialog.setContentView(R.layout.dialog_choose_secret_question);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new UncheckAndDismissListener(this, dialog));


            TextView lblTitle = dialog.findViewById(R.id.lblTitle);
            RadioButton radioSQ1 = dialog.findViewById(R.id.rBtnSQ_1);
            radioSQ1.setOnCheckedChangeListener(new SelectTypeOneListener(this));

            RadioButton radioSQ2 = dialog.findViewById(R.id.rBtnSQ_2);
            radioSQ2.setOnCheckedChangeListener(new SelectTypeTwoListener(this));

            RadioButton radioSQ3 = dialog.findViewById(R.id.rBtnSQ_3);
            radioSQ3.setOnCheckedChangeListener(new SelectTypeThreeListener(this));

            RadioButton radioSQ4 = dialog.findViewById(R.id.rBtnSQ_4);
            radioSQ4.setOnCheckedChangeListener(new SelectTypeFourListener(this));

            RadioButton radioSQ5 = dialog.findViewById(R.id.rBtnSQ_5);
            radioSQ5.setOnCheckedChangeListener(new SelectTypeFiveListener(this));


            RadioButton radioSQ6 = dialog.findViewById(R.id.rBtnSQ_6);
            radioSQ6.setOnCheckedChangeListener(new SelectTypeSixListener(this));

            RadioButton radioSQ7 = dialog.findViewById(R.id.rBtnSQ_7);
            radioSQ7.setOnCheckedChangeListener(new SelectTypeSevenListener(this));

            RadioButton radioSQ8 = dialog.findViewById(R.id.rBtnSQ_8);
            radioSQ8.setOnCheckedChangeListener(new ModeCheckedListener(this));

            Button btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(new PasswordSettingClickListener(this,dialog));


            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new DismissUncheckListener(this, dialog));

            //typeface
            lblTitle.setTypeface(Typeface.MONOSPACE);
            radioSQ1.setTypeface(Typeface.MONOSPACE);
            radioSQ2.setTypeface(Typeface.MONOSPACE);
            radioSQ3.setTypeface(Typeface.MONOSPACE);
            radioSQ4.setTypeface(Typeface.MONOSPACE);
            radioSQ5.setTypeface(Typeface.MONOSPACE);
            radioSQ6.setTypeface(Typeface.MONOSPACE);
            radioSQ7.setTypeface(Typeface.MONOSPACE);
            radioSQ8.setTypeface(Typeface.MONOSPACE);
            btnCancel.setTypeface(Typeface.MONOSPACE);
            btnOk.setTypeface(Typeface.MONOSPACE);

            dialog.show();

        } catch (Exception e) {
            e.getMessage();

        }

    }

    void showCardSelectionDialog(){
        // Lists Active wallets in a DynamicGridView with a search box. The clear button starts
        // hidden, and AccountListTextWatcher and ClearSearchClickListener are given the same
        // views.
        try {Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            dialog.setContentView(R.layout.fragment_selection_card);

            DynamicGridView gridView = dialog.findViewById(R.id.gridView);

            EditText edtSearch = dialog.findViewById(R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);


            ViewGroup layoutClear = dialog.findViewById(R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);


            edtSearch.addTextChangedListener(new AccountListTextWatcher(this, layoutClear, gridView));

            layoutClear.setOnClickListener(new ClearSearchClickListener(this,edtSearch,gridView,layoutClear));

            AccountDatabase accountDatabase = new AccountDatabase(Global.appContext);


            // The first empty list is replaced at once. A null query result falls back to an empty
            // list, so the adapter always receives a list.
            activeAccounts = new ArrayList<>();
            activeAccounts = accountDatabase.getFilteredAccounts("Active","");
            if(activeAccounts == null){
                activeAccounts = new ArrayList<>();
            }

            CardGridAdapter adapter = new CardGridAdapter(Global.appContext, activeAccounts,1);
            gridView.setAdapter(adapter);
            // The database is closed only after the query result has been handed to the adapter.
            accountDatabase.close();

            // Item clicks go to DefaultAccountItemClickListener, which also receives the dialog.
            gridView.setOnItemClickListener(new DefaultAccountItemClickListener(this,dialog));

            try {
                // Converts 10dp to pixels and rounds it. For example, density 2.0 gives 20.5,
                // which is cast to 20, and density 1.5 gives 15.5, which is cast to 15.
                int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                gridView.setPadding(padding,padding,padding,padding);
            } catch (Exception e) {
                e.getMessage();

            }

            dialog.show();
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * message is rendered as HTML, so any tags in it are interpreted rather than shown.
     */
    void showMessageDialog(String message) {
        try {
            Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);


            dialog.setContentView(R.layout.dialog_message);

            ViewGroup layoutClose = dialog.findViewById(R.id.layoutClose);
            layoutClose.setOnClickListener(new DialogCloseClickListener(this, dialog));

            TextView txtMessageTitle = dialog.findViewById(R.id.txtMessageTitle);
            txtMessageTitle.setTypeface(Typeface.MONOSPACE);
            txtMessageTitle.setText(Global.appContext.getResources().getString(R.string.system_message));
            TextView txtMessage = dialog.findViewById(R.id.txtMessage);
            txtMessage.setTypeface(Typeface.MONOSPACE);
            txtMessage.setText(Html.fromHtml(message));
            // The dialog's Yes button is relabelled as Close, and btnNo is hidden below, leaving
            // one button.
            Button btnOk = dialog.findViewById(R.id.btnYes);
            btnOk.setText(Global.appContext.getResources().getString(R.string.close_));
            btnOk.setTypeface(Typeface.MONOSPACE);
            btnOk.setOnClickListener(new DialogCancelClickListener(this, dialog));


            Button btnNo = dialog.findViewById(R.id.btnNo);
            btnNo.setVisibility(View.GONE);

            dialog.show();
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * A plain cancelable alert with the message and no buttons, built on Global.currentActivity.
     * Unlike the dialogs above, it has no catch.
     */
    void showAlert(String message) {
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(Global.currentActivity).create();
        alertDialog.setMessage(message);
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    /**
     * Sets the field's error text and plays the shake animation on it; neither is cleared here.
     */
    public void showFieldError(EditText field, String error) {

        Animation shake = AnimationUtils.loadAnimation(Global.currentActivity , R.anim.shake);	// Apply animation to the view
        field.setError(error);
        field.startAnimation(shake);
    }


    /**
     * defaultIncome selects Global.getIncomePrefix() or getOutcomePrefix() for the list and is passed on
     * to the search and click listeners. This dialog is laid out LTR, unlike the others.
     */
    void showAccountSelectionDialog(boolean defaultIncome){
        try {Dialog dialog = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            dialog.setContentView(R.layout.fragment_selection);

            GridView gridView = dialog.findViewById(R.id.gridView);

            EditText edtSearch = dialog.findViewById(R.id.edtSearch);
            edtSearch.setTypeface(Typeface.MONOSPACE);


            ViewGroup layoutClear = dialog.findViewById(R.id.layoutClear);
            layoutClear.setVisibility(View.GONE);


            // The search watcher and the clear handler get defaultIncome unchanged, plus the views
            // they work on.
            edtSearch.addTextChangedListener(new BillSearchWatcher(this, layoutClear,defaultIncome, edtSearch, gridView));

            layoutClear.setOnClickListener(new ClearSearchClick(this,edtSearch,defaultIncome,gridView,layoutClear));

            AccountsDatabase accountsDatabase = new AccountsDatabase(Global.appContext);


            // Overwrites the static list for this call. Both lookups pass "2" as the first
            // argument and differ only in the prefix.
            selectionItems = new ArrayList<>();
            if(defaultIncome) {
                selectionItems = accountsDatabase.getVisibleAccountsByPrefix("2", Global.getIncomePrefix());
            }else{
                selectionItems = accountsDatabase.getVisibleAccountsByPrefix("2",Global.getOutcomePrefix());
            }

            // A null result becomes an empty list, so SquareAdapter always receives a list.
            if(selectionItems == null){
                selectionItems = new ArrayList<>();
            }
            accountsDatabase.close();



            SquareAdapter adapter = new SquareAdapter(selectionItems);
            gridView.setAdapter(adapter);


            // The picker receives !defaultIncome, the opposite of the flag given to the watchers
            // above, along with the dialog.
            gridView.setOnItemClickListener(new AccountPickerListener(this,!defaultIncome,dialog));

            try {
                int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                gridView.setPadding(padding,padding,padding,padding);
            } catch (Exception e) {
                e.getMessage();

            }

            dialog.show();
        } catch (Exception e) {
            e.getMessage();

        }
    }


}
