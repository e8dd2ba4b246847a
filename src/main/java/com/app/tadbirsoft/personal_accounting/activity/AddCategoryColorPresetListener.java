/*
 * Clicking applies the status_green color resource as a preset. It paints the category layout's
 * background, moves the three channel seek bars to match, stores the color on the activity and
 * rewrites the preview text.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

// Class for setting the category color to status green
class AddCategoryColorPresetListener implements View.OnClickListener {
    final AddCategoryActivity activity;
    final SeekBar redBar, greenBar, blueBar;
    final TextView preview;

    AddCategoryColorPresetListener(AddCategoryActivity activity, SeekBar redBar, SeekBar greenBar, SeekBar blueBar, TextView preview) {
        this.activity = activity;
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
        this.preview = preview;
    }

    @Override
    public void onClick(View view) {
        // The layout's background must be a GradientDrawable, or this cast throws.
        GradientDrawable bgShape = (GradientDrawable) activity.categoryLayout.getBackground();
        int color = activity.getResources().getColor(R.color.status_green);
        bgShape.setColor(activity.getResources().getColor(R.color.status_green));
        redBar.setProgress(Color.red(color));
        greenBar.setProgress(Color.green(color));
        blueBar.setProgress(Color.blue(color));
        // Stored as the packed color int written in decimal.
        activity.colorValue = String.valueOf(color);
        // The values are read back from the bars and listed in blue, green, red order.
        preview.setText(new StringBuilder("( ").append(blueBar.getProgress()).append(" , ").append(greenBar.getProgress()).append(" , ").append(redBar.getProgress()).append(" )").toString());
    }
}
