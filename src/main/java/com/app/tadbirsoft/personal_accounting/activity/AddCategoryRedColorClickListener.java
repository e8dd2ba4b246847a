package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

/**
 * Preset button that applies status_red to the preview and syncs the three RGB seek bars and the
 * label.
 */
class AddCategoryRedColorClickListener implements android.view.View.OnClickListener {
    final SeekBar blueSeekBar;
    final TextView colorLabel;
    final SeekBar greenSeekBar;
    final SeekBar redSeekBar;
    final AddCategoryActivity activity;
    
    AddCategoryRedColorClickListener(AddCategoryActivity addcategoryactivity, SeekBar seekbar, SeekBar seekbar1, SeekBar seekbar2, TextView textview) {
        super();
        activity = addcategoryactivity;
        redSeekBar = seekbar;
        greenSeekBar = seekbar1;
        blueSeekBar = seekbar2;
        colorLabel = textview;
    }

    @Override
    public void onClick(View view) {
        GradientDrawable gradientdrawable = (GradientDrawable) activity.categoryLayout.getBackground();
        // The colour is read once and split into channels; colorValue keeps the signed ARGB int
        // as decimal text, e.g. opaque 0xFFFF0000 becomes "-65536".
        int i = activity.getResources().getColor(R.color.status_red);
        gradientdrawable.setColor(activity.getResources().getColor(R.color.status_red));
        redSeekBar.setProgress(Color.red(i));
        greenSeekBar.setProgress(Color.green(i));
        blueSeekBar.setProgress(Color.blue(i));
        activity.colorValue = String.valueOf(i);
        // The label lists blue, green, red in that order, the reverse of the seek-bar order.
        colorLabel.setText((new StringBuilder("( ")).append(blueSeekBar.getProgress()).append(" , ").append(greenSeekBar.getProgress()).append(" , ").append(redSeekBar.getProgress()).append(" )").toString());
    }
}
