/*
 * Builds the settings screen. onCreate lays out a right-to-left window with a toolbar, a ViewPager
 * of four settings fragments tied to a tab strip with custom labels, and save and close buttons
 * wired to their listeners, then loads the stored SystemSettings into Global.systemSettings.
 * setupViewPager must run before the tabs are linked, and setupTabs after, because the tabs come
 * from the adapter's pages and setupTabs addresses them by index 0 to 3. Global.currentActivity
 * points at this screen from onCreate onward and is set again on each resume.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.database.SystemSettingsDbHelper;
import app.ui.settings.BankExpenseSettingFragment;
import app.ui.settings.GlobalSettingsFragment;
import app.ui.settings.SmsPatternFragment;
import app.ui.settings.SmsSettingsFragment;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;

public class SystemSettingActivity extends android.support.v7.app.AppCompatActivity {

    private ViewPager viewPager;
    private SystemSettingPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ImageView saveImage , closeImage;
    android.support.v7.app.AlertDialog messageDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.currentActivity = this;
        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");
            setContentView(R.layout.activity_system_setting);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");
            getDelegate().setSupportActionBar(toolbar);
            viewPager = (ViewPager) this.findViewById(R.id.container);
            // The adapter must be in place before setupWithViewPager below, which creates one tab
            // per page; without it, getTabAt in setupTabs returns null.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tab_setting);
            // The tab strip is forced left-to-right inside the right-to-left window, so tab 0 sits
            // at the left edge.
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            tabLayout.setupWithViewPager(viewPager);

            tabLayout.setSelectedTabIndicatorColor(this.getApplicationContext().getResources().getColor(R.color.default_back));
            // The height is in pixels, so the indicator is 8 px thick at any screen density.
            tabLayout.setSelectedTabIndicatorHeight(8);
            setupTabs();
            
            saveImage = (ImageView) findViewById(R.id.imgSave);
            saveImage.setOnClickListener(new SystemSettingSaveClickListener(this));

            closeImage = (ImageView) findViewById(R.id.imgClose);
            closeImage.setOnClickListener(new SystemSettingCloseClickListener(this));

            // Load the stored settings, falling back to defaults when none exist
            final SystemSettingsDbHelper db = new SystemSettingsDbHelper(Global.appContext);
            Global.systemSettings = new SystemSettings();
            // The object created just above is replaced at once by the database result; only the
            // null check below supplies a default.
            Global.systemSettings = db.getSettings();
            if (Global.systemSettings == null) {
                Global.systemSettings = new SystemSettings();
            }
            db.close();

        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    /**
     * Needs view to be attached to a window, since its window token picks the keyboard to hide;
     * activity only supplies the InputMethodManager.
     */
    public static void hideKeyboard(android.support.v7.app.AppCompatActivity activity, View view) {
        InputMethodManager imm =
                  (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }
    /**
     * Assumes the four tabs exist, since getTabAt past the tab count returns null; each label is
     * inflated without a parent and repeats the title given in setupViewPager.
     */
    private void setupTabs() {
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        tabOne.setText(this.getApplicationContext().getResources().getString(R.string.setting_sms_pattern));
        tabOne.setTypeface(Typeface.MONOSPACE);

        tabLayout.getTabAt(0).setCustomView(tabOne);


        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        tabTwo.setText(this.getApplicationContext().getResources().getString(R.string.setting_sms));
        tabTwo.setTypeface(Typeface.MONOSPACE);

        tabLayout.getTabAt(1).setCustomView(tabTwo);

        tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        tabOne.setText(this.getApplicationContext().getResources().getString(R.string.setting_global));

        tabOne.setTypeface(Typeface.MONOSPACE);

        tabLayout.getTabAt(2).setCustomView(tabOne);
        tabLayout.getTabAt(2).select();


        tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        tabOne.setText(this.getApplicationContext().getResources().getString(R.string.setting_global) + "2");

        tabOne.setTypeface(Typeface.MONOSPACE);

        tabLayout.getTabAt(3).setCustomView(tabOne);
        // Selecting tab 3 right after tab 2 leaves tab 3 chosen, so the screen opens on the
        // BankExpenseSettingFragment page.
        tabLayout.getTabAt(3).select();
    }

    /**
     * Adds the fragments in page order with their titles, which fixes the indexes setupTabs uses;
     * on failure, the pager is left without an adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            pagerAdapter = new SystemSettingPagerAdapter(this, getSupportFragmentManager());
            pagerAdapter.addFragment(new SmsPatternFragment(), getApplicationContext().getResources().getString(R.string.setting_sms_pattern));
            pagerAdapter.addFragment(new SmsSettingsFragment(), getApplicationContext().getResources().getString(R.string.setting_sms));
            pagerAdapter.addFragment(new GlobalSettingsFragment(), getApplicationContext().getResources().getString(R.string.setting_global));
            pagerAdapter.addFragment(new BankExpenseSettingFragment(), getApplicationContext().getResources().getString(R.string.setting_global) + "2");
            viewPager.setAdapter(pagerAdapter);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }



    //use of runtime permissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 3 is examined, and the length test guards against the empty result
        // arrays Android delivers when a request is interrupted.
        if (requestCode == 3) {
            if (grantResults.length > 0) {
                int storageRead = grantResults[0];
            }
        }

    }

    @Override
    protected void onResume() {
        // Reset on each resume, so that returning to this screen makes it current again for code
        // that reads Global.currentActivity.
        Global.currentActivity = this;
        super.onResume();
    }
}
