/*
 * Live RGB colour picker. Any bar's change rebuilds an opaque colour from all three bars' current
 * progress, so one instance can serve all three bars whichever one fired. It paints the colour
 * into the preview's GradientDrawable background and writes the values into the label.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.Utils;

class ColorPickerSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBar blueBar;
    final TextView colorLabel;
    final SeekBar greenBar;
    final ViewGroup previewBox;
    final SeekBar redBar;

    ColorPickerSeekListener(AddCategoryActivity activity, SeekBar redBar, SeekBar greenBar, SeekBar blueBar, ViewGroup viewGroup, TextView textView) {
        this.redBar = redBar;
        this.greenBar = greenBar;
        this.blueBar = blueBar;
        this.previewBox = viewGroup;
        this.colorLabel = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Color.argb takes components in 0..255, so the bars' ranges must stay within that.
        int pickedColor = Color.argb(255, this.redBar.getProgress(), this.greenBar.getProgress(), this.blueBar.getProgress());
        ((GradientDrawable) this.previewBox.getBackground()).setColor(pickedColor);
        // The label lists blue, green, then red, the reverse of the argb order: red 255, green 0,
        // blue 10 shows "( 10 , 0 , 255 )".
        this.colorLabel.setText(Utils.newBuilder("( ").append(this.blueBar.getProgress()).append(" , ").append(this.greenBar.getProgress()).append(" , ").append(this.redBar.getProgress()).append(" )").toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
