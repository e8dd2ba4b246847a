/*
 * Shows a six-page user manual in a ViewPager with six radio buttons as page markers. onCreate
 * builds the pager, then looks up the buttons and attaches UserManualPageChangeListener, which
 * receives this activity. onResume records this screen in Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;

import app.ui.settings.UserManualPageFourFragment;
import app.ui.settings.UserManualPageFiveFragment;
import app.ui.settings.UserManualPageTwoFragment;
import app.ui.settings.UserManualPageThreeFragment;
import app.ui.settings.UserManualPageOneFragment;
import app.ui.settings.UserManualPageSixFragment;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;

public class UserManualActivity extends AppCompatActivity {
    private ViewPager viewPager;

    /**
     * These fields are package-visible, and the page change listener is given this activity.
     */
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton radioButton4;
    RadioButton radioButton5;
    RadioButton radioButton6;

    private void setupViewPager(ViewPager viewPager) {
        UserManualPagerAdapter adapter = new UserManualPagerAdapter(this, getSupportFragmentManager());

        // The order of addFragment calls fixes the page order, from index 0 for page one to index
        // 5 for page six. Every page title is empty.
        adapter.addFragment(new UserManualPageOneFragment(), "");
        adapter.addFragment(new UserManualPageTwoFragment(), "");
        adapter.addFragment(new UserManualPageThreeFragment(), "");
        adapter.addFragment(new UserManualPageFourFragment(), "");
        adapter.addFragment(new UserManualPageFiveFragment(), "");
        adapter.addFragment(new UserManualPageSixFragment(), "");

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The layout must be set before any findViewById call, or the lookups return null.
            setContentView(R.layout.activity_user_manual);

            viewPager = (ViewPager) findViewById(R.id.container);
            setupViewPager(viewPager);

            radioButton1 = (RadioButton) findViewById(R.id.rBtn_1);
            radioButton2 = (RadioButton) findViewById(R.id.rBtn_2);
            radioButton3 = (RadioButton) findViewById(R.id.rBtn_3);
            radioButton4 = (RadioButton) findViewById(R.id.rBtn_4);
            radioButton5 = (RadioButton) findViewById(R.id.rBtn_5);
            radioButton6 = (RadioButton) findViewById(R.id.rBtn_6);

            // The listener is attached only after all six buttons are found. An exception earlier
            // in the try skips it and leaves the screen partly set up.
            viewPager.addOnPageChangeListener(new UserManualPageChangeListener(this));

        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void onResume() {
        // The shared static is set before super.onResume, so code that reads
        // Global.currentActivity, such as the keyboard helpers, gets this screen once it is
        // visible.
        Global.currentActivity = this;
        super.onResume();
    }
}
