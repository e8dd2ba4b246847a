/*
 * Screen for SMS bill patterns. It shows the stored patterns of type "1" in a grid and offers two
 * fields, one for a bill-number pattern and one for a pay-number pattern. onCreate finds the views
 * and attaches a separate listener class to each tap target: the title, the top, right and left
 * areas, the add and reset buttons, the close area and the sample image. It then fills the grid.
 * loadPatterns can be called again to refresh the grid after the stored patterns change.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

import app.ui.adapter.BillSmsPatternAdapter;
import app.database.SmsPatternDbHelper;

import java.util.ArrayList;

public class BillSMSPatternActivity extends AppCompatActivity {
    /**
     * Package-private, so listener classes in this package can reach the two pattern fields.
     */
    EditText billNumberEdit;
    EditText payNumberEdit;
    ArrayList patterns;

    private GridView patternGrid;
    private TextView titleText;
    private ViewGroup titleLayout;
    private ViewGroup topLayout;
    private ViewGroup rightLayout;
    private ViewGroup leftLayout;

    /**
     * Hides the soft keyboard for the window that holds view; flag 0 asks for no special hide
     * behaviour.
     */
    public static void hideKeyboard(AppCompatActivity act, View view){
        InputMethodManager in = (InputMethodManager) act.getSystemService(Activity.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_bill_sms_pattern);
            patternGrid = (GridView) findViewById(R.id.gridView);

            titleText = (TextView) findViewById(R.id.lblTitle);
            titleText.setTypeface(Typeface.MONOSPACE);

            titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
            titleLayout.setOnClickListener(new BillSMSPatternClickListener(this));

            topLayout = (ViewGroup) findViewById(R.id.layoutTop);
            topLayout.setOnClickListener(new BillSMSPatternTopHideKeyboardListener(this));

            rightLayout = (ViewGroup) findViewById(R.id.layoutRight);
            rightLayout.setOnClickListener(new BillSMSPatternRightHideKeyboardListener(this));

            leftLayout = (ViewGroup) findViewById(R.id.layoutLeft);
            leftLayout.setOnClickListener(new BillSmsPatternClickListener(this));

            billNumberEdit = (EditText) findViewById(R.id.edtBillNumberPattern);
            payNumberEdit = (EditText) findViewById(R.id.edtPayNumberPattern);

            Button addToGrid = (Button) findViewById(R.id.btnAddToGrid);
            addToGrid.setOnClickListener(new BillSMSPatternSaveClickListener(this));

            Button resetValues = (Button) findViewById(R.id.btnResetSetting);
            resetValues.setOnClickListener(new BillSMSPatternResetClickListener(this));

            ViewGroup closeLayout = (ViewGroup) findViewById(R.id.layoutClose);
            closeLayout.setOnClickListener(new BillSMSPatternCloseListener(this));

            ViewGroup imgLayout = (ViewGroup) findViewById(R.id.layoutImg);
            imgLayout.setOnClickListener(new BillSampleClickListener(this));

            // Runs last because it sets the adapter on patternGrid, found above. An exception
            // earlier in onCreate skips it.
            loadPatterns();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    protected void onResume () {
        // Set before super.onResume, so Global.currentActivity points here again after returning
        // from another screen.
        Global.currentActivity = this;

        super.onResume();
    }

    /**
     * Rebuilds the grid from the database on each call, replacing the adapter rather than updating
     * the old one.
     */
    public void loadPatterns() {
        try {
            SmsPatternDbHelper db = new SmsPatternDbHelper(Global.appContext);
            patterns = new ArrayList();
            patterns.clear();
            patterns = db.getPatternsByType("1");
            // Closed right after the read. A null result becomes an empty list, so the adapter
            // never receives null.
            db.close();
            if (patterns == null) patterns = new ArrayList();
            BillSmsPatternAdapter adapter = new BillSmsPatternAdapter(patterns);
            patternGrid.setAdapter(adapter);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
