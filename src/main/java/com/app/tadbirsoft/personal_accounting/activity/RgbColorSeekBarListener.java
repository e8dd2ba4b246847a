/*
 * Updates a colour preview from three seek bars, one each for red, green and blue. It fills the
 * preview's background and shows the three values as text.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

class RgbColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SeekBar redSeekBar;
    final SeekBar greenSeekBar;
    final SeekBar blueSeekBar;
    final ViewGroup colorPreview;
    final TextView colorText;

    RgbColorSeekBarListener(AddCategoryActivity addCategoryActivity, SeekBar redSeekBar, SeekBar greenSeekBar, SeekBar blueSeekBar, ViewGroup colorPreview, TextView colorText) {
        this.redSeekBar = redSeekBar;
        this.greenSeekBar = greenSeekBar;
        this.blueSeekBar = blueSeekBar;
        this.colorPreview = colorPreview;
        this.colorText = colorText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Alpha is fixed at 255, so the colour is always opaque. Each bar's progress is used
        // directly as one channel.
        int color = Color.argb(255, this.redSeekBar.getProgress(), this.greenSeekBar.getProgress(), this.blueSeekBar.getProgress());
        ((GradientDrawable) this.colorPreview.getBackground()).setColor(color);
        TextView textView = this.colorText;
        // The text lists blue first, then green, then red. For example, red 255, green 0 and blue
        // 10 shows "( 10 , 0 , 255 )".
        StringBuilder newBuilder = new StringBuilder("( ");
        newBuilder.append(this.blueSeekBar.getProgress());
        newBuilder.append(" , ");
        newBuilder.append(this.greenSeekBar.getProgress());
        newBuilder.append(" , ");
        newBuilder.append(this.redSeekBar.getProgress());
        newBuilder.append(" )");
        textView.setText(newBuilder.toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
