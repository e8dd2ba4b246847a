/*
 * Pager adapter that serves fragments and their titles from two parallel private lists, filled
 * only through addFragment; the page count is the fragment count. addFragment appends to both
 * lists in one call, so index i of each always refers to the same page.
 */
package com.app.tadbirsoft.personal_accounting.activity;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

class UserManualPagerAdapter extends FragmentPagerAdapter {

    private final List fragments = new ArrayList();

    private final List titles = new ArrayList();

    public UserManualPagerAdapter(UserManualActivity userManualActivity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }
}
