/*
 * Applies the light blue status colour to a category on tap: it paints the category layout's
 * background, sets the three seek bars to the colour's red, green and blue channels, stores the
 * colour in colorValue and updates the preview text.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

class LightBlueColorClickListener implements View.OnClickListener {
    final AddCategoryActivity activity;
    final SeekBar redBar;
    final SeekBar greenBar;
    final SeekBar blueBar;
    final TextView colorPreview;

    LightBlueColorClickListener(AddCategoryActivity activity, SeekBar redBar, SeekBar greenBar, SeekBar blueBar, TextView colorPreview) {
        this.activity = activity;
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
        this.colorPreview = colorPreview;
    }

    public void onClick(View v) {
        GradientDrawable drawable = (GradientDrawable) this.activity.categoryLayout.getBackground();
        int color = this.activity.getResources().getColor(R.color.status_light_blue);
        drawable.setColor(this.activity.getResources().getColor(R.color.status_light_blue));
        this.redBar.setProgress(Color.red(color));
        this.greenBar.setProgress(Color.green(color));
        this.blueBar.setProgress(Color.blue(color));
        // String.valueOf of the packed ARGB int gives a signed decimal, which is negative whenever
        // alpha is 0xFF.
        this.activity.colorValue = String.valueOf(color);
        // Values are read back from the bars in blue, green, red order, e.g. "( 255 , 128 , 0 )"
        // for red 0, green 128, blue 255.
        this.colorPreview.setText(new StringBuilder("( ").append(this.blueBar.getProgress()).append(" , ").append(this.greenBar.getProgress()).append(" , ").append(this.redBar.getProgress()).append(" )").toString());
    }
}
