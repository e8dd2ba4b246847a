/*
 * Click handler for a preset colour swatch that applies the status red resource to a category's
 * background. It then brings the red, green and blue seek bars, the activity's colorValue string
 * and a channel label into line with that colour. The seek bars and label come in through the
 * constructor, while the background view and colorValue are read and written on the activity
 * itself.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

class AddCategoryRedColorClickListener implements android.view.View.OnClickListener {
    final SeekBar blueSeekBar;
    final TextView colorLabel;
    final SeekBar greenSeekBar;
    final SeekBar redSeekBar;
    final AddCategoryActivity activity;
    
    AddCategoryRedColorClickListener(AddCategoryActivity addcategoryactivity, SeekBar redSeekBar, SeekBar greenSeekBar, SeekBar blueSeekBar, TextView colorLabel) {
        super();
        activity = addcategoryactivity;
        this.redSeekBar = redSeekBar;
        this.greenSeekBar = greenSeekBar;
        this.blueSeekBar = blueSeekBar;
        this.colorLabel = colorLabel;
    }

    @Override
    public void onClick(View view) {
        // The background of categoryLayout must be a GradientDrawable, or this cast throws;
        // nothing in this method catches it.
        GradientDrawable gradientdrawable = (GradientDrawable) activity.categoryLayout.getBackground();
        // The colour is read once and split into channels; colorValue keeps the signed ARGB int
        // as decimal text, e.g. opaque 0xFFFF0000 becomes "-65536".
        int color = activity.getResources().getColor(R.color.status_red);
        // Only the drawable's fill changes; the view keeps the same drawable object, so its other
        // shape settings stay as they are.
        gradientdrawable.setColor(activity.getResources().getColor(R.color.status_red));
        // Color.red, green and blue each extract one 8-bit channel in the range 0 to 255 from the
        // ARGB int.
        redSeekBar.setProgress(Color.red(color));
        greenSeekBar.setProgress(Color.green(color));
        blueSeekBar.setProgress(Color.blue(color));
        activity.colorValue = String.valueOf(color);
        // The label is built from the seek bars after they are set, in the order blue, green, red;
        // for example 0xFFFF0000 shows "( 0 , 0 , 255 )".
        colorLabel.setText((new StringBuilder("( ")).append(blueSeekBar.getProgress()).append(" , ").append(greenSeekBar.getProgress()).append(" , ").append(redSeekBar.getProgress()).append(" )").toString());
    }
}
