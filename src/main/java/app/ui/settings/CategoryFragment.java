/*
 * Loads the category accounts from the database into a shared static list, appends a placeholder
 * tile and binds the list to a drag-and-drop grid. onCreateView builds the views and listeners
 * once, and onResume reloads the data each time the fragment is shown. After a drag,
 * saveCategoryOrder walks the adapter in display order and writes each real item's position back
 * to the database and to the static list. Global.selectedPosition is reset to 0 when the views are
 * built and read back on resume to restore the grid selection.
 */
package app.ui.settings;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Toast;

import app.database.AccountsDatabase;
import app.ui.adapter.DynamicSquareAdapter;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.AccountInfo;
import com.app.tadbirsoft.personal_accounting.dynamicgrid.DynamicGridView;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the visible type-"2" income accounts as a draggable grid, followed by one "new" tile,
 * plus footer shortcuts for search, bank messages, backup, help and settings.
 */
public class CategoryFragment extends Fragment{

    /**
     * Shared by all instances and replaced on every load, so a reference kept from before onResume
     * points at the old list, not the one the grid shows.
     */
    static List<AccountInfo> categories;
    DynamicGridView gridView;
    private ViewGroup contentLayout;
    ViewGroup searchDataLayout,
            searchLayout,
            bankSmsLayout;
    ViewGroup saveBackupLayout;

    ViewGroup settingLayout;
    ViewGroup helpLayout;

    @Override public void onResume() {
        super.onResume();
        // contentLayout is assigned in initViews, so onResume relies on onCreateView having run
        // first.
        contentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        try {
            AccountsDatabase accDb = new AccountsDatabase(Global.appContext);
            categories = new ArrayList<AccountInfo>();
            categories.clear();
            categories = accDb.getVisibleAccountsByPrefix("2", Global.getIncomePrefix());
            // The database call may return null, which becomes an empty list so the placeholder
            // tile can still be appended.
            if (categories == null) categories = new ArrayList<AccountInfo>();
            accDb.close();

            // trailing tile used to add a new category
            AccountInfo ainew = new AccountInfo();
            ainew.Code = Global.appContext.getResources().getString(R.string.new_);
            ainew.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            ainew.Owner = "4";
            // Level is the 1-based slot after the real items: with 5 categories it is 6.
            // Byte.valueOf parses the text, so at 127 or more categories the value leaves the byte
            // range, the parse throws and the catch skips setting the adapter.
            ainew.Level = Byte.valueOf(String.valueOf((categories.size() + 1)));
            categories.add(categories.size(), ainew);

            gridView.setAdapter(new DynamicSquareAdapter(Global.appContext, categories, getResources().getInteger(R.integer.column_count)));
            // Restores the saved selection only when it still points inside the list, placeholder
            // included.
            if(Global.selectedPosition != -1 && Global.selectedPosition < categories.size())
                gridView.setSelection(Global.selectedPosition);
        } catch (Exception ex) {
            String cc = ex.getMessage();
        }
    }

    private void initViews(View view) {
        try {
            contentLayout = (ViewGroup) view.findViewById(R.id.layoutContent);

            gridView = (DynamicGridView) view.findViewById(R.id.dynamic_grid);

            AccountsDatabase accDb = new AccountsDatabase(Global.appContext);
            categories = new ArrayList<AccountInfo>();
            categories.clear();
            categories = accDb.getVisibleAccountsByPrefix("2", Global.getIncomePrefix());
            if (categories == null) categories = new ArrayList<AccountInfo>();
            accDb.close();

            // trailing tile used to add a new category
            AccountInfo ainew = new AccountInfo();
            // A null Id marks the placeholder; saveCategoryOrder uses it to tell the tile apart
            // from real items.
            ainew.Id = null;
            ainew.Code = Global.appContext.getResources().getString(R.string.new_);
            ainew.Color = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            ainew.Owner = "4";
            ainew.Level = Byte.valueOf(String.valueOf((categories.size() + 1)));
            categories.add(categories.size(), ainew);

            gridView.setAdapter(new DynamicSquareAdapter(Global.appContext, categories, getResources().getInteger(R.integer.column_count)));
            try {
                // Converts 10 dp to pixels, rounded to nearest: density 1.5 gives 15.5, cast to
                // 15; density 3 gives 30.5, cast to 30.
                int padding = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
                gridView.setPadding(padding, padding, padding, padding);
            }
            catch (Exception ex2) {
                String cc = ex2.getMessage();
            }
            gridView.setDragEndCallback(new SearchCloseListener(this));
            gridView.setOnItemLongClickListener(new GridItemLongClickListener(CategoryFragment.this));
            gridView.setOnItemClickListener(new CategoryGridItemClickListener(this));
            // The root must be focusable in touch mode and hold focus for its key listener to
            // receive key events.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new SearchBackKeyListener(CategoryFragment.this));

            searchDataLayout= (ViewGroup) view.findViewById(R.id.layoutFooterSearchData);
            searchDataLayout.setOnClickListener(new SearchOperationsClickListener(CategoryFragment.this));

            searchLayout = (ViewGroup) view.findViewById(R.id.layoutFooterSearch);
            searchLayout.setOnClickListener(new SearchAccountClickListener(this));

            bankSmsLayout = (ViewGroup) view.findViewById(R.id.layoutFooterBankSms);

            bankSmsLayout.setOnClickListener(new BankMessagesClickListener(this));

            saveBackupLayout = (ViewGroup) view.findViewById(R.id.layoutFooterSaveBackup);
            saveBackupLayout.setOnClickListener(new BackupClickListener(this));

            helpLayout = (ViewGroup) view.findViewById(R.id.layoutHelp);
            helpLayout.setOnClickListener(new OpenMainClickListener(CategoryFragment.this));

            settingLayout = (ViewGroup) view.findViewById(R.id.layoutSetting);

            settingLayout.setOnClickListener(new OpenSettingsListener(this));
            // Reset to the first item each time views are built; onResume then selects it.
            Global.selectedPosition = 0;
        }
        catch(Exception ex) {
            String cc = ex.getMessage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        container.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        try {
            initViews(rootView);
        }
        catch(Exception ex) {
            String cc = ex.getMessage();
        }
        return rootView;
    }

    /**
     * Reads the items from the adapter in their on-screen order and gives each real item a
     * zero-based Level. The level is stored through updateSequence and at that index of the static
     * list. Example: order X, Y, placeholder, Z gives X 0, Y 1 and Z 3 - 1 = 2, so no gap is left
     * where the tile sits.
     */
    public void saveCategoryOrder() {
        AccountsDatabase accountDb = null;
        try {
            accountDb = new AccountsDatabase(Global.appContext);
            AccountInfo ai;
            String catId;
            ListAdapter adapter = gridView.getAdapter();
                String newTitle = Global.appContext.getResources().getString(R.string.new_);
                String newIcon = Uri.parse("android.resource://com.app.tadbirsoft.personal_accounting/drawable/add_category").toString();
            Byte newLevel = Byte.valueOf(String.valueOf((categories.size() + 1)));
            List<AccountInfo> newItemOrders = new ArrayList<AccountInfo>();

            // items after the "new" tile move back by one position
            boolean skip = false;
            // categories.set needs every computed level to be an existing index of the static
            // list, so the adapter and the list must stay the same length.
            for (Byte k = 0; k < adapter.getCount(); k++)
            {
                ai = (AccountInfo) adapter.getItem(k);
                if(ai.Id == null)
                    skip = true;
                else {
                    Byte level = k;
                    if (skip) {
                        level = (byte)(k - 1);
                    }
                    ai.Level = level;
                    catId = ai.Id;
                    categories.set(level,ai);
                    accountDb.updateSequence(ai);
                }
            }
        }
        catch(Exception ex) {
            String cc = ex.getMessage();
            // Failures are shown as a long toast with the exception message. The database is
            // closed in finally whether or not the updates succeeded.
            Toast.makeText(Global.appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        finally {
            if (accountDb != null)
                accountDb.close();
        }
    }

    @Override public void onCreate(Bundle state) {
        super.onCreate(state);
    }
}
