/*
 * Handles a tap on a category tile by reading the entry at that position from the static
 * CategoryFragment.categories list. An entry with a null Code does nothing, an entry with a null
 * Id opens AddCategoryActivity with the income prefix as PreAccCode, and any other entry opens
 * AccountActivity with its Id.
 */
package app.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.tadbirsoft.personal_accounting.activity.AccountActivity;
import com.app.tadbirsoft.personal_accounting.activity.AddCategoryActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;

class CategoryGridItemClickListener implements AdapterView.OnItemClickListener{

    CategoryGridItemClickListener(CategoryFragment owner) {}

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {
            // The position is recorded even when the entry's Code turns out to be null and nothing
            // opens.
            Global.selectedPosition = position;
            if (CategoryFragment.categories.get(position).Code == null)
                return;

            // A tile without an Id has no account behind it, so it leads to the add screen.
            if (CategoryFragment.categories.get(position).Id == null) {
                Intent intent = new Intent(Global.context, AddCategoryActivity.class);
                intent.putExtra("PreAccCode", Global.getIncomePrefix());
                Global.currentActivity.startActivity(intent);
            }
            else {
                // move to account activity
                Intent intent = new Intent(Global.context, AccountActivity.class);
                intent.putExtra("AccountId", CategoryFragment.categories.get(position).Id);
                Global.currentActivity.startActivity(intent);
            }
        }
        catch(Exception ex) {
            ex.getMessage();
        }
    }
}
