/*
 * Turns the three seek bars into an opaque color and applies it to the category in
 * AddCategoryActivity. It paints categoryLayout, stores the color's int value as text in
 * colorValue and shows its hex form in colorEdit.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.app.tadbirsoft.personal_accounting.R;

class ColorPickerConfirmListener implements View.OnClickListener {
    final AddCategoryActivity activity;
    final SeekBar redSeekBar;
    final SeekBar greenSeekBar;
    final SeekBar blueSeekBar;
    final Dialog dialog;

    ColorPickerConfirmListener(AddCategoryActivity activity, SeekBar redSeekBar, SeekBar greenSeekBar, SeekBar blueSeekBar, Dialog dialog) {
        this.activity = activity;
        this.redSeekBar = redSeekBar;
        this.greenSeekBar = greenSeekBar;
        this.blueSeekBar = blueSeekBar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The square drawable is set first so that the cast to GradientDrawable below has a
            // shape to recolor. If the cast fails, the exception is caught and the dialog stays
            // open.
            activity.categoryLayout.setBackgroundResource(R.drawable.square);
            int color = Color.argb(255, redSeekBar.getProgress(), greenSeekBar.getProgress(), blueSeekBar.getProgress());
            ((GradientDrawable) activity.categoryLayout.getBackground()).setColor(color);
            activity.colorValue = String.valueOf(color);
            // The mask drops the alpha byte. Red 255, green 128 and blue 0 give the int -32768 in
            // colorValue and "#ff8000" in colorEdit.
            String hex = String.format("#%06X", 0xFFFFFF & color);
            activity.colorEdit.setText(hex.toLowerCase());
            dialog.dismiss();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
