/*
 * Feeds the main screen's pager from two parallel lists filled by addFragment, so the same index
 * in each list describes one page. When the pager's data set is refreshed, only summary pages are
 * rebuilt.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.settings.SummaryFragment;

class Main2PagerAdapter extends FragmentPagerAdapter {

    /**
     * Raw lists: getItem and getPageTitle cast their entries back to Fragment and CharSequence.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public Main2PagerAdapter(Main2Activity instance, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titles must be added in step with them.
        return fragments.size();
    }

    // POSITION_NONE makes the pager recreate the summary page; POSITION_UNCHANGED keeps other pages as they are
    @Override
    public int getItemPosition(Object object) {
        if (object instanceof SummaryFragment)
            return POSITION_NONE;
        return POSITION_UNCHANGED;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * Pages appear in the order they are added. Adding a page after the adapter is attached needs
     * notifyDataSetChanged, as with any PagerAdapter.
     */
    public void addFragment(Fragment fragment, String title) {
        try {
            fragments.add(fragment);
            titles.add(title);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
