/*
 * Screen with two swipeable tabs inside a right-to-left window. onCreate overrides the MONOSPACE
 * typeface, sets up the toolbar and fills a ViewPager with two fragments. It then links the tab
 * strip to the pager and gives each tab a custom MONOSPACE label. Any exception while building the
 * screen is logged and the activity finishes. Back and the close icon both end the screen, and
 * onResume stores it in Global.currentActivity.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.TypefaceUtils;
import app.ui.settings.IconSettingFragment;
import app.ui.settings.SettingsScreen;

public class IconSettingActivity extends android.support.v7.app.AppCompatActivity {
    private IconSettingPagerAdapter tabAdapter;
    private ViewPager pager;
    public TabLayout tabLayout;
    public ImageView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            // Called before setContentView, so the override is in place before any view of the
            // layout is created.
            TypefaceUtils.overrideTypeface(getApplicationContext(), "MONOSPACE", "fonts/bkoodkbd.ttf");


            setContentView(R.layout.activity_icon_setting);


            Toolbar toolbar = findViewById(R.id.toolbar);
            // An empty title keeps the toolbar from showing the activity label.
            toolbar.setTitle("");
            getDelegate().setSupportActionBar(toolbar);


            pager = findViewById(R.id.container);
            // The adapter must be set before setupWithViewPager, which creates one tab per page;
            // setupTabs then depends on those two tabs existing.
            setupViewPager(pager);

            tabLayout = findViewById(R.id.tab_setting);
            // The strip is forced left-to-right inside the right-to-left window, so tab 0 sits on
            // the left.
            tabLayout.setLayoutDirection(TabLayout.LAYOUT_DIRECTION_LTR);
            tabLayout.setupWithViewPager(pager);
            tabLayout.setSelectedTabIndicatorColor(getApplicationContext().getResources().getColor(R.color.default_back));
            // This height is in pixels, not dp.
            tabLayout.setSelectedTabIndicatorHeight(8);
            setupTabs();

            closeButton = findViewById(R.id.imgClose);
            closeButton.setOnClickListener(new IconSettingCloseListener(this));
        } catch (Exception ex) {
            Log.e("IconSettingActivity", "Failed to build screen", ex);
            finish();
        }
    }


    private void setupTabs() {
        // Inflating with a null parent gives a standalone TextView for the tab. Tab 1 is the
        // IconSettingFragment page, and selecting it makes the screen open on that tab.
        TextView tv1 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        tv1.setText(getApplicationContext().getResources().getString(R.string.outcomes));
        tv1.setTypeface(Typeface.MONOSPACE);
        tabLayout.getTabAt(1).setCustomView(tv1);
        tabLayout.getTabAt(1).select();

        TextView tv2 = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab_light, null);
        tv2.setText(getApplicationContext().getResources().getString(R.string.incomes));
        tv2.setTypeface(Typeface.MONOSPACE);
        // Tab 0 gets the incomes label, matching the first fragment added in setupViewPager.
        tabLayout.getTabAt(0).setCustomView(tv2);
    }


    private void setupViewPager(ViewPager viewPager) {
        try {
            // Pages are added in order: index 0 is SettingsScreen under the incomes title, and
            // index 1 is IconSettingFragment under outcomes.
            tabAdapter = new IconSettingPagerAdapter(this,getSupportFragmentManager());
            tabAdapter.addFragment(new SettingsScreen(), getApplicationContext().getResources().getString(R.string.incomes));
            tabAdapter.addFragment(new IconSettingFragment(), getApplicationContext().getResources().getString(R.string.outcomes));
            viewPager.setAdapter(tabAdapter);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        // This is set on every resume, not only in onCreate, so it points back here after the user
        // returns from another activity.
        Global.currentActivity = this;
        super.onResume();
    }


}
