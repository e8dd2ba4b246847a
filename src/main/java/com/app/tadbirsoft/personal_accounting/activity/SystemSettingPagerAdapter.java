/*
 * Supplies the fragments and tab titles for the system settings pager from two parallel lists
 * filled by addFragment. Each call appends a fragment and its title at the same index, so getItem
 * and getPageTitle return a matching pair for a position and getCount equals the number added. The
 * activity argument is not kept.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class SystemSettingPagerAdapter extends FragmentPagerAdapter {
    private final List fragments;
    private final List titles;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles are stored as String, which satisfies this cast.
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment getItem(final int position) {
        return (Fragment) this.fragments.get(position);
    }

    public SystemSettingPagerAdapter(final SystemSettingActivity activity, final FragmentManager fm) {
        super(fm);
        this.fragments = new ArrayList();
        this.titles = new ArrayList();
    }

    public void addFragment(final Fragment fragment, final String title) {
        try {
            this.fragments.add(fragment);
            this.titles.add(title);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
