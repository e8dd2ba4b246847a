/*
 * Shows a grid of either persons or cash accounts, narrowed by a status filter (all, active,
 * inactive) and a balance filter (all, having, missing) read from checkboxes, and ending with a
 * blank tile for adding an entry. onResume picks the tab from the static selectedTab, styles the
 * two toggle headers and calls loadPersons or loadCashAccounts. Each loader rebuilds a static
 * list, gives it to a new grid adapter and hides the other grid. Grid items call back through the
 * two onItemAction overloads, which dispatch on the detail code and an operation string to toggle
 * visibility, open editor screens or, after counting accounting operations, offer a delete
 * confirmation. The loaders read checkbox fields set in bindViews, so onCreateView must have run
 * before onResume. Every method catches and drops its exceptions, so a failing step silently ends
 * the rest of that method.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.database.AccountDatabase;
import app.database.AccountingDatabase;
import app.database.PersonDatabase;
import app.database.SystemSettingsDbHelper;
import app.ui.adapter.AccountGridAdapter;
import app.ui.adapter.PersonGridAdapter;
import app.listener.BillMessageStatusListener;
import app.listener.ItemActionListener;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.activity.AddPersonActivity;
import com.app.tadbirsoft.personal_accounting.activity.CashAccountPartyActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateBankAccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.CreateWalletActivity;
import com.app.tadbirsoft.personal_accounting.classes.BankSmsItem;
import com.app.tadbirsoft.personal_accounting.classes.TransactionDetails;
import com.app.tadbirsoft.personal_accounting.classes.WalletInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;

public class AccountListFragment extends Fragment implements BillMessageStatusListener,
    ItemActionListener {

  /**
   * Shared by all instances. In onResume, 1 selects the persons tab and any other value, including
   * this starting 2, selects cash accounts.
   */
  static int selectedTab = 2;
  /**
   * Persons from the latest loadPersons, with the blank add tile last. onItemAction indexes it by
   * grid position to get the name shown in a delete prompt.
   */
  static ArrayList personList;
  /**
   * WalletInfo items from the latest loadCashAccounts, with the blank add tile last. onItemAction
   * indexes it by grid position for the default-account check and the name in the delete prompt.
   */
  static ArrayList accountList;
  public ViewGroup contentLayout;
  public TextView allLabel;
  public ViewGroup activeLayout;
  public TextView activeLabel;
  public CheckBox activeCheck;
  public ViewGroup inactiveLayout;
  public TextView inactiveLabel;
  public CheckBox inactiveCheck;
  public ViewGroup allBalanceLayout;
  public TextView allBalanceLabel;
  public CheckBox allBalanceCheck;
  public ViewGroup havingBalanceLayout;
  public CheckBox havingBalanceCheck;
  public TextView havingBalanceLabel;
  public ViewGroup missingBalanceLayout;
  public CheckBox missingBalanceCheck;
  public ViewGroup allLayout;
  public CheckBox allCheck;
  ViewGroup searchLayout;
  EditText searchInput;
  ViewGroup clearLayout;
  ViewGroup personsLayout;
  ViewGroup cashAccountsLayout;
  TextView personsLabel;
  TextView cashAccountsLabel;
  private DynamicGridView personsGrid;
  private DynamicGridView cashAccountsGrid;

  /**
   * Finds each view in the inflated layout and wires click, text and editor listeners, each of
   * which receives this fragment. A missing view throws, and the catch skips every later binding,
   * leaving those fields null for onResume and the loaders.
   */
  private void bindViews(View view) {
    try {
      contentLayout = (ViewGroup) view.findViewById(R.id.layoutContent);
      personsLayout = (ViewGroup) view.findViewById(R.id.layoutPersons);
      personsLabel = (TextView) view.findViewById(R.id.lblPersons);
      personsLayout.setOnClickListener(new ShowIncomeTabListener(this));
      cashAccountsLayout = (ViewGroup) view.findViewById(R.id.layoutCashAccounts);
      cashAccountsLabel = (TextView) view.findViewById(R.id.lblCashAccounts);
      cashAccountsLayout.setOnClickListener(new ShowExpenseTabListener(this));
      personsGrid = (DynamicGridView) view.findViewById(R.id.gridViewPersons);
      cashAccountsGrid = (DynamicGridView) view.findViewById(R.id.gridViewCashAccount);
      clearLayout = (ViewGroup) view.findViewById(R.id.layoutClear);
      clearLayout.setOnClickListener(new AccountListClearSearchListener(this));
      searchLayout = (ViewGroup) view.findViewById(R.id.layoutSearch);
      searchInput = (EditText) view.findViewById(R.id.edtSearch);
      searchInput.addTextChangedListener(new SearchTextWatcher(this));
      searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
      allCheck = (CheckBox) view.findViewById(R.id.chkAll);
      activeCheck = (CheckBox) view.findViewById(R.id.chkActive);
      inactiveCheck = (CheckBox) view.findViewById(R.id.chkInActive);
      allLayout = (ViewGroup) view.findViewById(R.id.layoutAll);
      allLayout.setOnClickListener(new ResetFiltersClickListener(this));
      activeLayout = (ViewGroup) view.findViewById(R.id.layoutActive);
      activeLayout.setOnClickListener(new ModeOneClickListener(this));
      inactiveLayout = (ViewGroup) view.findViewById(R.id.layoutInActive);
      inactiveLayout.setOnClickListener(new ModeTwoClickListener(this));
      allBalanceCheck = (CheckBox) view.findViewById(R.id.chkAllAccountBalance);
      havingBalanceCheck = (CheckBox) view.findViewById(R.id.chkHavingAccountBalance);
      missingBalanceCheck = (CheckBox) view.findViewById(R.id.chkMissingAccountBalance);
      allBalanceLayout = (ViewGroup) view.findViewById(R.id.layoutAllAccountBalance);
      allBalanceLayout.setOnClickListener(new ModeThreeClickListener(this));
      havingBalanceLayout = (ViewGroup) view.findViewById(R.id.layoutHavingAccountBalance);
      havingBalanceLayout.setOnClickListener(new OptionOneClickListener(this));
      missingBalanceLayout = (ViewGroup) view.findViewById(R.id.layoutMissingAccountBalance);
      missingBalanceLayout.setOnClickListener(new OptionThreeClickListener(this));
      allLabel = (TextView) view.findViewById(R.id.lblAll);
      allLabel.setTypeface(Typeface.MONOSPACE);
      activeLabel = (TextView) view.findViewById(R.id.lblActive);
      activeLabel.setTypeface(Typeface.MONOSPACE);
      inactiveLabel = (TextView) view.findViewById(R.id.lblInActive);
      inactiveLabel.setTypeface(Typeface.MONOSPACE);
      allBalanceLabel = (TextView) view.findViewById(R.id.lblAllAccountBalance);
      allBalanceLabel.setTypeface(Typeface.MONOSPACE);
      havingBalanceLabel = (TextView) view.findViewById(R.id.lblHavingAccountBalance);
      havingBalanceLabel.setTypeface(Typeface.MONOSPACE);
      TextView missingBalanceLabel = (TextView) view.findViewById(R.id.lblMissingAccountBalance);
      personsLabel.setTypeface(Typeface.MONOSPACE);
      cashAccountsLabel.setTypeface(Typeface.MONOSPACE);
      searchInput.setTypeface(Typeface.MONOSPACE);
      // Resets the shared grid position, so the next load selects the first item.
      Global.selectedPosition = 0;
    } catch (Exception e) {
      e.getMessage();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // The container is forced left-to-right. Inflating with attachToRoot false leaves attaching
    // the view to the fragment machinery.
    parent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    View rootView = inflater.inflate(R.layout.fragment_three, parent, false);
    try {
      bindViews(rootView);
    } catch (Exception e) {
      e.getMessage();
    }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return to the fragment, so the grid is re-queried each time and reflects edits
    // made in the screens opened from here.
    contentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    // The chosen header gets yellow text and the selected background and the other header is
    // dimmed. The matching loader then hides the other grid, so only one grid is visible.
    if (selectedTab == 1) {
      personsLabel
          .setTextColor(Global.appContext.getResources().getColor(R.color.text_yellow));
      cashAccountsLabel
          .setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
      personsLayout
          .setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_left_selected));
      cashAccountsLayout
          .setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_right));
      loadPersons();
    } else {
      personsLabel
          .setTextColor(Global.appContext.getResources().getColor(R.color.title_text_milky));
      cashAccountsLabel
          .setTextColor(Global.appContext.getResources().getColor(R.color.text_yellow));
      cashAccountsLayout
          .setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_right_selected));
      personsLayout
          .setBackground(Global.appContext.getResources().getDrawable(R.drawable.toggle_back_left));
      loadCashAccounts();
    }
  }

  @Override
  public void onItemAction(String detailCode) {
    try {
      if (detailCode.equals("")) {
        showAddAccountDialog();
      } else {
        Intent intent = new Intent(Global.currentActivity, CashAccountPartyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DetailCode", detailCode);
        Global.currentActivity.startActivity(intent);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  @Override
  public void onItemAction(String DetailCode, String operation, int position) {
    try {

      if (DetailCode.substring(0, 1).equals("1")) {
        if (operation.equals("Active") || operation.equals("InActive")) {
          PersonDatabase db = new PersonDatabase(
              Global.appContext);
          // Active and InActive both call the same toggle, so the operation name does not pick a
          // direction. The grid is then reloaded to show the change.
          db.togglePersonShowInMenu(DetailCode);
          db.close();
          loadPersons();
        } else if (operation.equals("Edit")) {
          Intent intent = new Intent(Global.currentActivity, AddPersonActivity.class);
          intent.putExtra("DetailCode", DetailCode);
          Global.currentActivity.startActivity(intent);
        } else {

          // Any operation other than Active, InActive or Edit is handled as a delete. Zero linked
          // operations gives a plain confirmation. Exactly one gives a confirmation with
          // recreateActivity true, but only if the record is found. More than one is refused, and
          // a negative count shows the generic error.
          AccountingDatabase db = new AccountingDatabase(
              Global.appContext);
          int Count = db.countOperationsByDetail(DetailCode);
          db.close();
          if (Count == 0) {
            showConfirmDialog(
                Global.appContext.getResources()
                    .getString(
                        R.string.message_alert_remove_person_info_from_this_app)
                    + " <br/> " + ((BankSmsItem) personList.get(
                    position)).Sender,
                DetailCode, true, false);

          } else if (Count == 1) {
            AccountingDatabase db2 = new AccountingDatabase(
                Global.appContext);
            TransactionDetails detailInfo = db2.findByDetailCode(DetailCode);
            // When the single record is not found, no dialog or message is shown.
            if (detailInfo != null) {
              showConfirmDialog(
                  Global.appContext.getResources()
                      .getString(
                          R.string.message_alert_remove_person_info_from_this_app)
                      + " <br/> " + ((BankSmsItem) personList
                      .get(position)).Sender, DetailCode,
                  true, true);
              db2.close();
            } else {
              db2.close();

            }
          } else if (Count > 1) {
            showMessage(
                Global.appContext.getResources().getString(
                    R.string.message_person_have_operations_can_not_delete_it));
          } else {
            showMessage(
                Global.appContext.getResources().getString(R.string.error_global));
          }
        }
      } else {
        if (operation.equals("Active") || operation.equals("InActive")) {

          // An account equal to the default cash account in system settings is refused with a
          // message instead of being toggled.
          if (DetailCode.equals(
              new SystemSettingsDbHelper(Global.appContext).getSettings().DefaultCashAccDetail)) {
            showMessage(Global.appContext.getResources().getString(
                R.string.alert_change_default_account_then_inactive_this));
          } else {

            AccountDatabase db = new AccountDatabase(
                Global.appContext);
            db.toggleVisibility(DetailCode);
            db.close();
            loadCashAccounts();
          }
        } else if (operation.equals("Edit")) {
          Intent intent = null;
          // A code starting with 23 opens the wallet editor and any other code the bank account
          // editor; for example, 2301 opens CreateWalletActivity and 2101 opens
          // CreateBankAccountActivity.
          if (DetailCode.substring(0, 2).equals("23")) {
            intent = new Intent(Global.currentActivity, CreateWalletActivity.class);
          } else {
            intent = new Intent(Global.currentActivity, CreateBankAccountActivity.class);
          }

          intent.putExtra("DetailCode", DetailCode);
          Global.currentActivity.startActivity(intent);
        } else if (operation.equals("Delete")) {
          // Deletion is blocked when the tapped account's Count field equals the global default
          // detail code. Operations other than Active, InActive, Edit and Delete do nothing on
          // this branch.
          if (((WalletInfo) accountList.get(position)).Count.equals(Global.getDefaultDetailCode())) {
            showMessage(Global.appContext.getResources()
                .getString(R.string.message_can_not_delete_this_account));
          } else {

            AccountingDatabase db = new AccountingDatabase(
                Global.appContext);
            int Count = db.countOperationsByDetail(DetailCode);
            db.close();
            // Zero or fewer operations gives the plain confirmation. Exactly one gives a
            // confirmation with recreateActivity true only if the latest record exists, otherwise
            // it is refused like counts above one. Unlike the person branch, isDebt is false here.
            if (Count <= 0) {
              showConfirmDialog(
                  Global.appContext.getResources()
                      .getString(R.string.message_alert_remove_account_detail)
                      + " <br/> " + ((WalletInfo) accountList.get(position)).Name,
                  DetailCode, false, false);
            } else if (Count == 1) {
              AccountingDatabase db2 = new AccountingDatabase(
                  Global.appContext);
              TransactionDetails detailInfo = db2
                  .findLatestByDetailCode(DetailCode);
              db2.close();
              if (detailInfo != null) {
                showConfirmDialog(
                    Global.appContext.getResources().getString(
                        R.string.message_alert_remove_account_detail)
                        + " <br/> " + ((WalletInfo) accountList.get(position)).Name, DetailCode,
                    false, true);
              } else {
                showMessage(Global.appContext.getResources().getString(
                    R.string.message_account_detail_have_operations_can_not_delete_it));
              }
            } else {
              showMessage(Global.appContext.getResources().getString(
                  R.string.message_account_detail_have_operations_can_not_delete_it));
            }
          }
        }
      }
    } catch (Exception ex) {
      ex.getMessage();
    }
  }

  /**
   * Builds a right-to-left yes/no dialog whose message is rendered as HTML. Yes passes the code
   * and both flags to ConfirmDeleteItemListener, while No and the close area get dismiss
   * listeners. Callers pass isDebt true from the person branch and false from the account branch.
   */
  void showConfirmDialog(String message, final String detailCode, final boolean isDebt,
      final boolean recreateActivity) {
    try {
      final Dialog dialog = new Dialog(Global.currentActivity,
          android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
      dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
      dialog.setContentView(R.layout.dialog_message);

      ViewGroup layoutClose = (ViewGroup) dialog.findViewById(R.id.layoutClose);
      layoutClose.setOnClickListener(new DismissAccountDialogListener(this, dialog));
      TextView text = (TextView) dialog.findViewById(R.id.txtMessageTitle);
      text.setTypeface(Typeface.MONOSPACE);
      text.setText(Global.appContext.getResources().getString(R.string.system_message));
      text = (TextView) dialog.findViewById(R.id.txtMessage);
      text.setTypeface(Typeface.MONOSPACE);
      // Turns literal backslash-n pairs into HTML breaks, because Html.fromHtml folds plain
      // newlines into spaces; for example, "a\nb" typed with a real backslash shows as two lines.
      message = message.replace("\\n", "<br/>");

      text.setText(Html.fromHtml(message));

      Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
      btnYes.setTypeface(Typeface.MONOSPACE);
      btnYes
          .setOnClickListener(new ConfirmDeleteItemListener(this, dialog, isDebt, detailCode,
              recreateActivity));

      Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
      btnNo.setTypeface(Typeface.MONOSPACE);
      btnNo.setOnClickListener(new DismissAccountDialogCancelListener(this, dialog));
      dialog.show();
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Chooser offering a bank account or a wallet. Each option's listener receives both this
   * fragment and the dialog.
   */
  void showAddAccountDialog() {
    try {
      final Dialog dialog = new Dialog(Global.currentActivity,
          android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
      dialog.setContentView(R.layout.dialog_cash_account_type_chooser);

      TextView lblNewBankAccount = (TextView) dialog.findViewById(R.id.lblNewBankAccount);
      lblNewBankAccount.setTypeface(Typeface.MONOSPACE);
      TextView lblNewWallet = (TextView) dialog.findViewById(R.id.lblNewWallet);
      lblNewWallet.setTypeface(Typeface.MONOSPACE);

      ViewGroup layoutBankAccount = (ViewGroup) dialog.findViewById(R.id.layoutBankAccount);
      layoutBankAccount
          .setOnClickListener(new OpenCreateAccountClickListener(this, dialog));

      ViewGroup layoutWallet = (ViewGroup) dialog.findViewById(R.id.layoutWallet);
      layoutWallet.setOnClickListener(new OpenCreateWalletClickListener(this, dialog));

      dialog.show();
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Builds the filter strings from the checkboxes, queries the matching accounts, appends the
   * blank add tile, and shows the result in the accounts grid while hiding the persons grid.
   */
  public void loadCashAccounts() {
    try {
      AccountDatabase db = new AccountDatabase(Global.appContext);
      accountList = new ArrayList();
      accountList.clear();
      String filter = "";
      // Later checks win: All overrides InActive, which overrides Active. For example, Active and
      // All both checked gives the empty status filter.
      if (activeCheck.isChecked()) {
        filter = "Active";
      }
      if (inactiveCheck.isChecked()) {
        filter = "InActive";
      }
      if (allCheck.isChecked()) {
        filter = "";
      }
      String filter2 = "";
      // Balance uses the same precedence: Missing overrides Having, which overrides All. With none
      // checked, filter2 stays empty.
      if (allBalanceCheck.isChecked()) {
        filter2 = "";
      }
      if (havingBalanceCheck.isChecked()) {
        filter2 = "HavingAccountBalance";
      }
      if (missingBalanceCheck.isChecked()) {
        filter2 = "MissingAccountBalance";
      }

      accountList = db.getFilteredAccounts(filter, filter2);
      db.close();
      // A null result becomes an empty list, so the add tile still appears.
      if (accountList == null) {
        accountList = new ArrayList();
      }
      db.close();
      // The blank add tile has empty Count and Time, the localized "new" label, this package's
      // add_bank_account drawable, Owner "4" and Active true.
      WalletInfo empty = new WalletInfo();
      empty.Count = "";
      empty.Time = "";
      empty.Name = Global.appContext.getResources().getString(R.string.new_);
      empty.ImageUri = Uri
          .parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_bank_account")
          .toString();
      empty.Owner = "4";
      empty.Active = true;
      accountList.add(accountList.size(), empty);
      AccountGridAdapter adapter = new AccountGridAdapter(
          Global.appContext, accountList,
          getResources().getInteger(R.integer.column_count_1), this, this);
      cashAccountsGrid.setAdapter(adapter);
      personsGrid.setVisibility(ViewGroup.GONE);
      cashAccountsGrid.setVisibility(ViewGroup.VISIBLE);
      // Converts 10dp to pixels rounded to nearest: density 2.0 gives 20.5, truncated to 20, and
      // density 2.625 gives 26.75, truncated to 26.
      int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
      cashAccountsGrid.setPadding(padding, padding, padding, padding);
      // Restores the shared position only when it is set and falls within the list, which includes
      // the add tile.
      if (Global.selectedPosition != -1
          && Global.selectedPosition < accountList.size()) {
        cashAccountsGrid.setSelection(Global.selectedPosition);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Loads persons with the same checkbox precedence as the cash accounts. The balance filter is
   * an IN list of the person detail codes found in accounting records.
   */
  public void loadPersons() {
    try {
      PersonDatabase db = new PersonDatabase(
          Global.appContext);
      personList = new ArrayList();
      personList.clear();
      String filterStatus = "";
      if (activeCheck.isChecked()) {
        filterStatus = "Active";
      }
      if (inactiveCheck.isChecked()) {
        filterStatus = "InActive";
      }
      if (allCheck.isChecked()) {
        filterStatus = "";
      }
      String filterText = "";
      String filterDetail = "";
      // With All balance checked, no detail filter is built and the accounting database is not
      // queried.
      if (allBalanceCheck.isChecked()) {
        filterDetail = "";
      } else {
        AccountingDatabase aDb = new AccountingDatabase(
            Global.appContext);
        String detailCodes = aDb.getPersonDetailCodes();
        aDb.close();
        // An empty code list becomes "()", so Having removes every person and Missing removes
        // none.
        if (detailCodes.equals("")) {
          detailCodes = "()";
        }
        // Missing is checked after Having and wins if both are checked. If neither is checked,
        // filterDetail stays empty and the removal loop does not run.
        if (havingBalanceCheck.isChecked()) {
          filterDetail = " IN" + detailCodes;
        }
        if (missingBalanceCheck.isChecked()) {
          filterDetail = " NOT IN" + detailCodes;
        }
      }
      // The trimmed search text goes to filterPersons as the third argument, and the second
      // argument is always empty.
      filterText = searchInput.getText().toString().trim();
      personList = db.filterPersons(filterStatus, "", filterText);
      // A null result becomes an empty list. The removal loop below walks backwards so removals
      // don't shift items not yet visited. It matches each person's Title wrapped in single
      // quotes: with " IN('101','102')", Title 101 is kept and 103 is removed.
      if (personList == null) {
        personList = new ArrayList();
      }
      // filterPersons binds one value per comparison, so the IN list is applied here: "having"
      // keeps the listed detail codes, "missing" (NOT IN) drops them.
      for (int i = personList.size() - 1; i >= 0 && !filterDetail.equals(""); i--)
        if (filterDetail.contains("'" + ((BankSmsItem) personList.get(i)).Title + "'") == filterDetail.startsWith(" NOT"))
          personList.remove(i);
      db.close();
      // Blank add tile with every text field empty, appended after the filtered persons.
      BankSmsItem empty = new BankSmsItem();
      empty.Amount = "";
      empty.Body = "";
      empty.Sender = "";
      empty.Title = "";
      personList.add(personList.size(), empty);
      PersonGridAdapter adapter = new PersonGridAdapter(
          Global.appContext, personList,
          getResources().getInteger(R.integer.column_count_1), this);
      personsGrid.setAdapter(adapter);
      cashAccountsGrid.setVisibility(ViewGroup.GONE);
      personsGrid.setVisibility(ViewGroup.VISIBLE);
      int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
      personsGrid.setPadding(padding, padding, padding, padding);
      if (Global.selectedPosition != -1
          && Global.selectedPosition < personList.size()) {
        personsGrid.setSelection(Global.selectedPosition);
      }
    } catch (Exception e) {
      e.getMessage();
    }
  }

  /**
   * Cancelable alert showing only the message, with no buttons, so the user closes it by
   * cancelling.
   */
  void showMessage(String message) {
    try {
      final AlertDialog alertDialog = new AlertDialog.Builder(Global.currentActivity)
          .create();
      alertDialog.setMessage(message);
      alertDialog.setCancelable(true);
      alertDialog.show();
    } catch (Exception e) {
      e.getMessage();
    }
  }

  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
  }
}
