/*
 * Copies the title field's text into the activity's categoryTitle view; only afterTextChanged
 * acts, the two earlier callbacks stay empty.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the title being typed on the category preview.
 */
class TitleTextWatcher implements TextWatcher {
    final AddCategoryActivity activity;

    TitleTextWatcher(AddCategoryActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Runs after each edit, so the preview always holds the whole current text, which becomes
        // an empty string once the field is cleared.
        activity.categoryTitle.setText(s.toString());
    }
}
