/*
 * Item-click listener whose handler body is empty, so items it is attached to react to clicks with
 * nothing.
 */
package app.ui.settings;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    EmptyItemClickListener(SettingsScreen settingsScreen) {
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
