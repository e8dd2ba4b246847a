/*
 * Builds the bank-expense settings page: backup-folder text, a price field filled from
 * Global.systemSettings.DefaultPriceForBankExpense, an outcome-account code field filled from the
 * settings or from an account lookup, and a dialog for picking an outcome account. onCreateView
 * inflates the layout and hands it to initViews. initViews wires the field listeners and reads the
 * settings and AccountsDatabase once. showSelectionDialog loads visible accounts into the static
 * itemList and shows them in a searchable grid. Its search box, clear control and item clicks are
 * handled by separate listener classes that each receive this fragment.
 */
package app.ui.settings;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.database.AccountsDatabase;
import app.ui.adapter.SquareAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BankExpenseSettingFragment extends android.support.v4.app.Fragment {

    TextView storageLabel;
    TextView outcomeLabel;
    EditText outcomeEdit;
    /**
     * Static, so one list is shared by every instance of this fragment; showSelectionDialog
     * replaces it each time the picker opens and builds the grid adapter on it.
     */
    static List itemList;
    static boolean loaded = false;
    TextView priceLabel;
    EditText priceEdit;

    /**
     * Runs once per inflated view; an exception at any step stops the steps after it and is shown
     * as a toast, so fields set later in the method may stay empty.
     */
    private void initViews(View fragmentView) {
        try {
            TypefaceUtils.overrideTypeface(Global.context, "MONOSPACE", "fonts/bkoodkbd.ttf");

            //_________________________________________________________ Backup
            storageLabel = (TextView) fragmentView.findViewById(R.id.lblFileStorage);
            storageLabel.setTypeface(Typeface.MONOSPACE);
            // The parts are joined with <br/> tags and rendered through Html.fromHtml, so each
            // string and the fixed folder path end up on separate lines with blank lines between
            // them.
            String msg = Global.context.getResources().getString(R.string.backup_dir_) + " <br/> ";
            msg += " <br/> " + Global.context.getResources().getString(R.string.backup_dir) + " <br/> ";
            msg += " <br/> " + Global.context.getResources().getString(R.string.message_if_use_attached_image_copy_them);
            msg += " <br/> 'InternalStorage/ledger/ledger_images'";
            storageLabel.setText(Html.fromHtml(msg));
            //_________________________________________________________ Default Outcome for bank expense
            outcomeLabel = (TextView) fragmentView.findViewById(R.id.lblDefaultOutcomeForBankExpense);
            outcomeLabel.setTypeface(Typeface.MONOSPACE);
            outcomeEdit = (EditText) fragmentView.findViewById(R.id.edtDefaultOutcomeForBankExpense);
            outcomeEdit.setTypeface(Typeface.MONOSPACE);
            // Taps on the outcome field go to RetryListener, which gets this fragment; the field's
            // text is set only by the account lookup further down.
            outcomeEdit.setOnClickListener(new RetryListener(this));
            //_________________________________________________________ Default price for bank expense
            priceLabel = (TextView) fragmentView.findViewById(R.id.lblDefaultPriceForBankExpense);
            priceLabel.setTypeface(Typeface.MONOSPACE);
            priceEdit = (EditText) fragmentView.findViewById(R.id.edtDefaultPriceForBankExpense);
            priceEdit.setTypeface(Typeface.MONOSPACE);
            // The watcher is attached before the setText calls below, so those programmatic
            // changes also reach PriceTextWatcher.
            priceEdit.addTextChangedListener(new PriceTextWatcher(this));

            // defaultPrice only records whether the zero case ran: a stored zero shows "6000", a
            // null price leaves the field as the layout set it, and any other value takes the next
            // branch.
            String defaultPrice = "";
            if (Global.systemSettings.DefaultPriceForBankExpense != null && Global.systemSettings.DefaultPriceForBankExpense.compareTo(BigDecimal.ZERO) == 0) {
                defaultPrice = "6000";
                priceEdit.setText("6000");
            }
            // Otherwise the stored value is shown with its fraction dropped by toBigInteger, e.g.
            // 1234.9 becomes "1234" before formatPrice.
            if (defaultPrice.equals("") && Global.systemSettings.DefaultPriceForBankExpense != null) {
                String price = Global.formatPrice(Global.systemSettings.DefaultPriceForBankExpense.toBigInteger().toString());
                priceEdit.setText(price);
            }
            AccountsDatabase accountService = new AccountsDatabase(Global.context);
            AccountInfo accountInfo = null;
            // Account lookup order: first the configured code, then the account whose description
            // matches the bank_expense string under the outcome prefix.
            if (Global.systemSettings.DefaultOutcomeForBankExpense != null && !Global.systemSettings.DefaultOutcomeForBankExpense.equals("")) {
                accountInfo = accountService.getAccountByCode(Global.systemSettings.DefaultOutcomeForBankExpense);
                if (accountInfo != null) {
                    outcomeEdit.setText(accountInfo.Code);
                }
            }
            // Reached when no code is configured or the configured code has no account; if the
            // description lookup also returns null, the field keeps its current text.
            if (accountInfo == null) {
                String bankExpense = Global.context.getResources().getString(R.string.bank_expense);
                accountInfo = accountService.getAccountByDescription(bankExpense, Global.getOutcomePrefix());
                if (accountInfo != null) {
                    outcomeEdit.setText(accountInfo.Code);
                }
            }
            // Closed only after both lookups, since the fallback query reuses the same database
            // object.
            accountService.close();

        } catch (Exception Ex) {
            String msg = Ex.getMessage();
            // The message is shown as a long toast and nothing is rethrown, so onCreateView still
            // returns the inflated view.
            Toast.makeText(Global.context, Ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is set right-to-left before inflating; if inflate or initViews throws out,
        // a toast is shown and null is returned instead of a view.
        container.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        try {
            // Inflate the layout for this fragment
            View view = inflater.inflate(R.layout.fragment_setting_global_2, container, false);

            initViews(view);
            return view;
        } catch (Exception ex) {
            String msg = ex.getMessage();
            Toast.makeText(Global.context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Account picker filled from getVisibleAccountsByPrefix with "2" and the outcome prefix.
     */
    void showSelectionDialog() {
        try {
            // custom dialog
            final Dialog dialog_ = new Dialog(Global.currentActivity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            View decorView = dialog_.getWindow().getDecorView();
            // The dialog's decor view is left-to-right, unlike the right-to-left fragment
            // container.
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            dialog_.setContentView(R.layout.fragment_selection);
            final GridView gridView = (GridView) dialog_.findViewById(R.id.gridView);

            EditText searchEdit = (EditText) dialog_.findViewById(R.id.edtSearch);
            searchEdit.setTypeface(Typeface.MONOSPACE);
            final ViewGroup clearLayout = (ViewGroup) dialog_.findViewById(R.id.layoutClear);
            // The clear control starts hidden; FilterTextWatcher gets it together with the search
            // box and grid, and ClearSearchListener gets the same three views.
            clearLayout.setVisibility(View.GONE);
            searchEdit.addTextChangedListener(new FilterTextWatcher(this, clearLayout, searchEdit, gridView));

            clearLayout.setOnClickListener(new ClearSearchListener(this, searchEdit, gridView, clearLayout));

            AccountsDatabase accountService = new AccountsDatabase(Global.context);
            itemList = new ArrayList();
            // The empty list made above is replaced by the query result, and the null check below
            // keeps the adapter from receiving null.
            itemList = accountService.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());

            if (itemList == null)
                itemList = new ArrayList();

            accountService.close();

            gridView.setAdapter(new SquareAdapter(itemList));
            gridView.setOnItemClickListener(new ItemPickListener(this, dialog_));
            try {
                // Converts 10 dp to whole pixels with rounding: density 2.75 gives 27.5 + 0.5 = 28
                // px, density 1.5 gives 15.5, truncated to 15 px. A failure here is ignored so the
                // dialog is still shown.
                float d = getResources().getDisplayMetrics().density;
                int p = (int) ((10 * d) + 0.5f);
                gridView.setPadding(p, p, p, p);
            } catch (Exception ex) {
                String msg = ex.getMessage();
            }
            dialog_.show();
        } catch (Exception Ex) {
            String msg = Ex.getMessage();
            Toast.makeText(Global.context, Ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
