/*
 * Gives a live color preview while the seek bars move. Each change rebuilds an opaque color from
 * the current progress of all three bars, whichever bar moved.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

class ColorSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBar redSeekBar;
    final SeekBar greenSeekBar;
    final SeekBar blueSeekBar;
    final ViewGroup previewLayout;
    final TextView colorText;

    ColorSeekBarChangeListener(AddCategoryActivity activity, SeekBar redSeekBar, SeekBar greenSeekBar, SeekBar blueSeekBar, ViewGroup previewLayout, TextView colorText) {
        this.redSeekBar = redSeekBar;
        this.greenSeekBar = greenSeekBar;
        this.blueSeekBar = blueSeekBar;
        this.previewLayout = previewLayout;
        this.colorText = colorText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reading all three bars, rather than only the changed one, keeps the preview in step
        // after any single change. previewLayout's background must be a GradientDrawable, or the
        // cast throws.
        int color = Color.argb(255, redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
        ((GradientDrawable) previewLayout.getBackground()).setColor(color);
        // The label lists the progress values in blue, green, red order, for example "( 0 , 128 ,
        // 255 )".
        colorText.setText("( " + blueSeekBar.getProgress() + " , " + greenSeekBar.getProgress() + " , " + redSeekBar.getProgress() + " )");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
