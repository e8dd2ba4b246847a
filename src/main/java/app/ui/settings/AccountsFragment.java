/*
 * initViews runs from onCreateView and builds the account list, the adapter, and the grid and
 * footer listeners once. onResume rebuilds the list and a fresh adapter on every return to the
 * screen, so the grid shows the database as it is at that moment. saveAccountOrder reads the
 * grid's current order and stores it as each account's Level. The static accounts list is the
 * shared state: each load replaces it, and saving the order edits it in place.
 */
package app.ui.settings;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.database.AccountsDatabase;
import app.ui.adapter.DynamicSquareAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Grid of visible type-"2" outcome accounts, always followed by one trailing "new" tile.
 * It also handles the footer actions and the permission results for backup and write access.
 */
public class AccountsFragment extends android.support.v4.app.Fragment
{
    /**
     * Found in initViews; onResume sets its layout direction on every resume, so it must already
     * be assigned by then.
     */
    private ViewGroup contentLayout;
    DynamicGridView gridView;
    /**
     * Static, so one list is shared by every instance of this class. Each load replaces it, and
     * the same object is passed to the adapter.
     */
    static List<AccountInfo> accounts;

    /**
     * Each footer group is looked up in initViews and given one click listener there.
     */
    ViewGroup searchDataFooter;
    ViewGroup searchFooter;
    ViewGroup bankSmsFooter;
    ViewGroup settingFooter;
    ViewGroup helpFooter;
    ViewGroup backupFooter;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 99 opens a dialog for naming a backup file, and request 77 forwards a granted
        // write permission to Global. A denied or empty result, or any other code, does nothing.
        switch (requestCode) {
            case 99: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Date date = new Date();
                    String time = new SimpleDateFormat("HH:mm").format(date);
                    // The default name is "Backup_", then the current date with slashes removed,
                    // "_", and the time as HH:mm. For example, a date "a/b/c" at 09:30 gives
                    // "Backup_abc_09:30".
                    String defaultFileName = "Backup_" + Global.getCurrentDate().replace("/", "") + "_" + time;
                    try {
                        final Dialog dialog = new Dialog(Global.currentActivity,R.style.TadbirTheme_AppCompat_Dialog);
                        dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                        dialog.setContentView(R.layout.dialog_backup_filename);
                        // Not cancelable, so back or an outside touch does not close it; only the
                        // two buttons have listeners attached.
                        dialog.setCancelable(false);

                        TextView txtMessageTitle = (TextView) dialog.findViewById(R.id.txtMessageTitle);
                        txtMessageTitle.setTypeface(Typeface.MONOSPACE);

                        final EditText edtFileName = (EditText) dialog.findViewById(R.id.edtFileName);
                        edtFileName.setTypeface(Typeface.MONOSPACE);
                        edtFileName.setText(defaultFileName);

                        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
                        btnOk.setTypeface(Typeface.MONOSPACE);

                        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                        btnCancel.setTypeface(Typeface.MONOSPACE);
                        btnCancel.setOnClickListener(new AccountsBackupDialogCancelListener(this, dialog));
                        // The OK listener receives the dialog and the EditText itself rather than
                        // defaultFileName, so the field's current text stays reachable to it.
                        btnOk.setOnClickListener(new ExportFileClickListener(this, dialog, edtFileName));

                        dialog.show();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
                break;
            }
            case 77: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Global.onWritePermissionGranted();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        contentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        try {
            AccountsDatabase db = new AccountsDatabase(Global.appContext);
            accounts = new ArrayList();
            accounts.clear();
            // Account type "2" and the outcome prefix select the accounts. A null result
            // becomes an empty list, so the new tile still shows.
            accounts = db.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());
            if (accounts == null) {
                accounts = new ArrayList();
            }
            db.close();
            AccountInfo newTile = new AccountInfo();
            newTile.Code = Global.appContext.getResources().getString(R.string.new_);
            newTile.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            newTile.Owner = "4";
            // The new tile's Level is one past the account count, so three accounts give 4.
            // Byte.valueOf rejects values above 127, so with 127 or more accounts it throws and
            // the catch leaves the grid as it was.
            newTile.Level = Byte.valueOf(String.valueOf(accounts.size() + 1));
            accounts.add(accounts.size(), newTile);
            DynamicSquareAdapter categorySquareAdapter = new DynamicSquareAdapter(Global.appContext, accounts, getResources().getInteger(R.integer.column_count));
            gridView.setAdapter(categorySquareAdapter);
            // Restores the remembered selection only when it is not -1 and is still inside the
            // rebuilt list.
            if (Global.selectedPosition != -1 && Global.selectedPosition < accounts.size()) {
                gridView.setSelection(Global.selectedPosition);
            }
        }
        catch (Exception ex) {
            ex.getMessage();
        }
    }


    /**
     * Looks up the views, builds the same list and adapter as onResume, and wires the grid and
     * footer listeners. Any failure is rethrown as a RuntimeException so onCreateView can report
     * it.
     */
    private void initViews(View rootView) {

        try {

            contentLayout = (ViewGroup)rootView.findViewById(R.id.layoutContent);

            gridView = (DynamicGridView) rootView.findViewById(R.id.dynamic_grid);
            AccountsDatabase db = new AccountsDatabase(Global.appContext);
            accounts = new ArrayList();
            accounts.clear();
            accounts = db.getVisibleAccountsByPrefix("2", Global.getOutcomePrefix());
            if (accounts == null) {
                accounts = new ArrayList();
            }
            db.close();
            AccountInfo newTile = new AccountInfo();
            // saveAccountOrder uses the null Id to tell the new tile apart from real accounts.
            newTile.Id = null;
            newTile.Code = Global.appContext.getResources().getString(R.string.new_);
            newTile.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            newTile.Owner = "4";
            newTile.Level = Byte.valueOf(String.valueOf(accounts.size() + 1));

            accounts.add(accounts.size(), newTile);
            DynamicSquareAdapter categorySquareAdapter = new DynamicSquareAdapter(Global.appContext, accounts, getResources().getInteger(R.integer.column_count));
            gridView.setAdapter(categorySquareAdapter);
            try {
                final float scale = getResources().getDisplayMetrics().density;
                // Converts 10dp to pixels, rounded to the nearest pixel: density 2.75 gives 27.5 +
                // 0.5 = 28 px. A failure here is ignored, so listener setup still runs.
                int Margin = (int) (10.0f * scale + 0.5f);
                gridView.setPadding(Margin,Margin,Margin,Margin);

            } catch (Exception ex) {
                ex.getMessage();
            }
            // When a drag ends, control passes to ReorderCallback, which gets this fragment as its
            // host.
            gridView.setDragEndCallback(new ReorderCallback(this));
            itemLongClickListener = new AccountsGridEditModeLongClickListener(this);
            gridView.setOnItemLongClickListener(itemLongClickListener);
            gridView.setOnItemClickListener(new AccountsGridItemClickListener(this));

            // The root must be focusable in touch mode and hold focus, or BackKeyListener receives
            // no key events.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new BackKeyListener(this));


            //---Footer---
            searchDataFooter = (ViewGroup) rootView.findViewById(R.id.layoutFooterSearchData);
            searchDataFooter.setOnClickListener(new AccountsSearchOperationsClickListener(this));

            searchFooter = (ViewGroup) rootView.findViewById(R.id.layoutFooterSearch);
            searchFooter.setOnClickListener(new AccountsSearchAccountClickListener(this));

            bankSmsFooter = (ViewGroup) rootView.findViewById(R.id.layoutFooterBankSms);
            bankSmsFooter.setOnClickListener(new AccountsBankMessagesClickListener(this));

            backupFooter = (ViewGroup) rootView.findViewById(R.id.layoutFooterSaveBackup);
            backupFooter.setOnClickListener(new AccountsBackupClickListener(this));

            helpFooter = (ViewGroup) rootView.findViewById(R.id.layoutHelp);
            helpFooter.setOnClickListener(new HelpClickListener(this));

            settingFooter = (ViewGroup) rootView.findViewById(R.id.layoutSetting);
            settingFooter.setOnClickListener(new OpenSystemSettingsListener(this) );

            // reset the remembered grid selection
            Global.selectedPosition = 0;

        }
        catch (Exception ex) {
            ex.getMessage();
            // Rethrown so that the catch in onCreateView shows the message as a toast and returns
            // no view.
            throw new RuntimeException(ex);
        }
    }
    /**
     * Assigned in initViews; it stays null until the view is created.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // If inflation or initViews fails, a toast shows the message and null is returned, so the
        // fragment has no view.
        try {

            View view = inflater.inflate(R.layout.fragment_one, container, false);
            initViews(view);
            return view;
        } catch (Exception ex){
           ex.getMessage();
            Toast.makeText(Global.appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Walks the adapter in display order and gives each real account a Level equal to its
     * position, skipping the new tile. Each account is written into accounts at that index and
     * saved with db.updateSequence. A failure shows a toast, and the database is closed in finally
     * in every case.
     */
    public void saveAccountOrder()
    {
        AccountsDatabase db = null;
        try
        {
            db = new AccountsDatabase(Global.appContext);
            ListAdapter adapter = gridView.getAdapter();
            Byte i = 0;
            Boolean passedNewTile = false;
            String viewTitle = Global.appContext.getResources().getString(R.string.new_);
            String viewImage = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            Byte
                Level = Byte.valueOf(String.valueOf(accounts.size() + 1));
            List<AccountInfo> listBackup = new ArrayList<AccountInfo>();
            AccountInfo accountInfo;
            for (i = 0; i < adapter.getCount(); i++)
            {
                accountInfo = (AccountInfo)adapter.getItem(i);
                if (accountInfo.Id == null) {
                    passedNewTile = true;
                } else {
                    // Items after the new tile move back one place to close its gap. Order A, new,
                    // B gives A level 0 and B level 1 (index 2 minus 1).
                    Byte level = passedNewTile ? (byte) (i - 1) : i;
                    accountInfo.Level = level;
                    String id = accountInfo.Id;
                    // accounts also holds the new tile, so with n real accounts it has n + 1
                    // entries and every level from 0 to n - 1 is a valid index.
                    accounts.set(level, accountInfo);
                    db.updateSequence(accountInfo);
                }
            }
        }
        catch (Exception ex)
        {
            ex.getMessage();
            Toast.makeText(Global.appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        finally
        {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
