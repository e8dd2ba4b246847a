/*
 * Handles a click on the icon grid. It turns the resource id at the clicked position into a URI
 * with AddCategoryActivity.resourceToUri, stores it in the activity's imageUri, shows it in
 * categoryImage, then closes the dialog.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;

class IconPickItemListener implements AdapterView.OnItemClickListener {
    final AddCategoryActivity activity;
    final Dialog dialog;
    final TypedArray icons;

    IconPickItemListener(AddCategoryActivity activity, TypedArray typedArray, Dialog dialog) {
        this.activity = activity;
        this.icons = typedArray;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // A position with no resource yields -1 as the id passed on.
        this.activity.imageUri = AddCategoryActivity.resourceToUri(this.icons.getResourceId(position, -1));
        this.activity.categoryImage.setImageURI(this.activity.imageUri);
        this.dialog.dismiss();
    }
}
